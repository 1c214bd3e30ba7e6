// Stands in for Fabric Loader's Mixin launch: a Java agent that applies the mixin configs named in fabric.mod.json.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import com.google.gson.JsonObject;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Classes the agent leaves alone: the JDK and the libraries Mixin itself loads while transforming. */
    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
        "com.google.", "net.fabricmc.loader.", "org.slf4j."
    };

    /** Target class name to the names of the mixin classes applied to it. */
    private static final Map<String, Set<String>> APPLIED = Collections.synchronizedMap(new TreeMap<>());
    private static final List<String> CONFIGURED = new ArrayList<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : FabricLoaderImpl.mixinConfigs()) {
            Mixins.addConfiguration(config);
            CONFIGURED.addAll(mixinClasses(config));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = AgentMixinService.transformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin never offered its transformer factory to the service");
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                return MixinAgent.transform(transformer, loader, internalName, redefined, bytes);
            }
        });
    }

    /** Every mixin class listed in the configs named by fabric.mod.json (empty without the agent). */
    public static List<String> configuredMixins() {
        return Collections.unmodifiableList(CONFIGURED);
    }

    /** Target class name to the mixin classes applied to it so far (a class gets its mixins when it loads). */
    public static Map<String, Set<String>> appliedMixins() {
        synchronized (APPLIED) {
            return Collections.unmodifiableMap(new TreeMap<>(APPLIED));
        }
    }

    /** Every mixin class applied so far. */
    public static Set<String> appliedMixinClasses() {
        Set<String> all = new TreeSet<>();
        for (Set<String> mixins : appliedMixins().values()) {
            all.addAll(mixins);
        }
        return all;
    }

    private static byte[] transform(IMixinTransformer transformer, ClassLoader loader, String internalName,
                                    Class<?> redefined, byte[] bytes) {
        if (loader == null || internalName == null || redefined != null) {
            return null;
        }
        String name = internalName.replace('/', '.');
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            if (result != bytes) {
                recordApplied(name, internalName);
            }
            return result;
        } catch (Throwable t) {
            // The JVM ignores exceptions thrown by a ClassFileTransformer, so a failed mixin would
            // otherwise go unnoticed: report it and stop the run.
            System.out.flush();
            System.err.println("MixinAgent: applying mixins to " + name + " failed; stopping.");
            t.printStackTrace();
            System.err.flush();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    /** Notes each configured mixin that Mixin's own records show as applied to the class just transformed. */
    private static void recordApplied(String target, String internalTarget) {
        for (String mixin : CONFIGURED) {
            ClassInfo info = ClassInfo.fromCache(mixin);
            if (info == null) {
                continue;
            }
            for (IMixinInfo applied : info.getAppliedMixins()) {
                if (applied.getTargetClasses().contains(internalTarget)) {
                    APPLIED.computeIfAbsent(target, t -> new TreeSet<>()).add(mixin);
                }
            }
        }
    }

    private static List<String> mixinClasses(String config) {
        URL url = ClassLoader.getSystemClassLoader().getResource(config);
        if (url == null) {
            throw new IllegalStateException("Mixin config " + config + " is not on the classpath");
        }
        JsonObject json = FabricLoaderImpl.readJson(url);
        String pkg = json.get("package").getAsString();
        List<String> classes = new ArrayList<>();
        for (String kind : new String[] {"mixins", "client", "server"}) {
            for (String mixin : FabricLoaderImpl.strings(json.getAsJsonArray(kind))) {
                classes.add(pkg + "." + mixin);
            }
        }
        return classes;
    }
}
