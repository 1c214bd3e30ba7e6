// Stands in for Fabric Loader: reads fabric.mod.json from the classpath and runs the mods' entry points.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
    private static boolean entrypointsLoaded;

    private FabricLoaderImpl() {
    }

    /**
     * Runs every "main" entry point (onInitialize), then every "client" one (onInitializeClient),
     * as listed in each fabric.mod.json on the classpath. Only the first call in a JVM does anything.
     */
    public static synchronized void loadEntrypoints() {
        if (entrypointsLoaded) {
            return;
        }
        entrypointsLoaded = true;
        List<JsonObject> mods = modJsons();
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "main")) {
                ((ModInitializer) instantiate(name)).onInitialize();
            }
        }
        // Client entry points always run here after main ones and server ones never do; Fabric
        // Loader runs client or server ones by its environment.
        for (JsonObject mod : mods) {
            for (String name : entrypoints(mod, "client")) {
                ((ClientModInitializer) instantiate(name)).onInitializeClient();
            }
        }
    }

    /** The mixin config names listed under "mixins" in every fabric.mod.json. */
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : modJsons()) {
            configs.addAll(strings(mod.getAsJsonArray("mixins")));
        }
        return configs;
    }

    static JsonObject readJson(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }

    /**
     * Fabric Loader also accepts object entries in these arrays, such as mixin configs with an
     * environment or entry points with an adapter; getAsString throws on them here.
     */
    static List<String> strings(JsonArray array) {
        List<String> result = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                result.add(element.getAsString());
            }
        }
        return result;
    }

    private static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                mods.add(readJson(urls.nextElement()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot list fabric.mod.json files", e);
        }
        if (mods.isEmpty()) {
            throw new IllegalStateException("No fabric.mod.json on the classpath");
        }
        return mods;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        return entrypoints == null ? List.of() : strings(entrypoints.getAsJsonArray(kind));
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point " + className, e);
        }
    }
}
