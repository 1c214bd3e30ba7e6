/*
 * Hides players on the client by attaching listeners to Fabric rendering events that are looked up
 * by name at runtime, so the code still loads when an event class is absent. registerLayerHiders
 * tries three independent registrations: whole-entity rendering, living-entity feature rendering,
 * and first-person hand rendering. Each one builds a dynamic proxy that implements the event's
 * listener interface and hands it to the event's register method. The entity and feature handlers
 * share two checks: hasTrueInvisibility hides everything, and isShadowHolder hides other players
 * who hold the shadow bow item. Every handler returns true on any exception, so a failure falls
 * back to normal rendering.
 */
package obnobex.render;

import obnobex.EnderSaiTeleporter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_970;
import net.minecraft.class_989;

@Environment(EnvType.CLIENT)
public final class ShadowInvisibilityHandler {
    private ShadowInvisibilityHandler() {}

    /** Registers whichever layer-hider hooks are available at runtime. */
    public static void registerLayerHiders() {
        // Entity-level hook
        boolean entityHooked = registerAllowEntityRenderReflective();
        // Also attempt feature-level hook
        boolean featureHooked = registerAllowFeatureRenderReflective();
        // Also attempt first-person hand rendering hook so hands don't render under True Invisibility
        boolean handHooked = registerAllowFirstPersonHandRenderReflective();

        // All three registration calls above run regardless of one another, so every available
        // event gets its hook; the warning appears only when all three returned false.
        if (!entityHooked && !featureHooked && !handHooked) {
            // None are available; only vanilla invisibility applies.
            EnderSaiTeleporter.LOGGER.warn("Shadow Bow: No compatible render hooks found. Falling back to vanilla invisibility only.");
        }
    }

    /**
     * Both hands are checked by identity against the bow item, and holding it in either hand is
     * enough.
     */
    private static boolean isShadowHolder(class_1657 player) {
        class_1792 main = player.method_6047().method_7909();
        class_1792 off = player.method_6079().method_7909();
        return main == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM || off == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM;
    }

    // Detect True Invisibility status effect; while it is active, entity, features and hands are hidden
    private static boolean hasTrueInvisibility(class_1657 player) {
        return player.method_6059(net.minecraft.class_7923.field_41174.method_47983(EnderSaiTeleporter.TRUE_INVISIBILITY_EFFECT));
    }

    // Entity-level hiding via EntityRenderEvents.ALLOW_ENTITY_RENDER
    private static boolean registerAllowEntityRenderReflective() {
        try {
            // Looking the class up by name makes an absent Fabric module show up as an exception,
            // caught below, rather than as a load failure of this class; get(null) reads the
            // static event field.
            Class<?> eventsClass = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.EntityRenderEvents");
            Field allowField = eventsClass.getField("ALLOW_ENTITY_RENDER");
            Object event = allowField.get(null);

            Class<?> listenerInterface = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.EntityRenderEvents$AllowEntityRender");
            // The handler ignores which interface method was called and decides from the first
            // argument only, so any call that is not about a player renders normally.
            InvocationHandler handler = (proxy, method, args) -> {
                try {
                    if (args != null && args.length >= 1 && args[0] instanceof class_1657 player) {
                        class_310 client = class_310.method_1551();
                        // The effect is checked before the own-player test, so the local player is
                        // hidden under True Invisibility, while holding the bow never hides the
                        // local player. For example, another player holding the bow without the
                        // effect is rejected at the next-but-one line, but the local player in the
                        // same state is accepted at the next line.
                        if (hasTrueInvisibility(player)) return false; // hide entirely under True Invisibility
                        if (client.field_1724 == player) return true; // always render own player
                        if (isShadowHolder(player)) return false;
                    }
                    return true;
                } catch (Throwable t) {
                    EnderSaiTeleporter.LOGGER.warn("Shadow Bow ALLOW_ENTITY_RENDER handler error: {}", t.toString());
                    return true;
                }
            };
            // The proxy is defined in the listener interface's class loader so that the event's
            // own code can see the type it implements.
            Object proxy = Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class[]{listenerInterface}, handler);
            // Looking up register with an Object parameter matches the erased signature of a
            // generic register(T) method.
            Method register = event.getClass().getMethod("register", Object.class);
            register.invoke(event, proxy);
            EnderSaiTeleporter.LOGGER.info("Shadow Bow: Registered ALLOW_ENTITY_RENDER hook.");
            return true;
        } catch (Throwable t) {
            EnderSaiTeleporter.LOGGER.info("Shadow Bow: ALLOW_ENTITY_RENDER not available ({}).", t.getClass().getSimpleName());
            return false;
        }
    }

    // Feature-level hiding: hide selected features of other players holding Shadow
    private static boolean registerAllowFeatureRenderReflective() {
        try {
            Class<?> eventsClass = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRenderEvents");
            Field allowField = eventsClass.getField("ALLOW_FEATURE_RENDER");
            Object event = allowField.get(null);

            Class<?> listenerInterface = Class.forName("net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRenderEvents$AllowFeatureRender");
            InvocationHandler handler = (proxy, method, args) -> {
                try {
                    // args[0] = entity, args[1] = feature renderer
                    if (args != null && args.length >= 2 && args[0] instanceof class_1657 player) {
                        class_310 client = class_310.method_1551();
                        if (hasTrueInvisibility(player)) return false; // hide all features under True Invisibility
                        if (client.field_1724 == player) return true; // always render own player's features
                        // For other players holding the bow, only features that are instances of
                        // class_970 or class_989 are hidden; every other feature still renders.
                        if (isShadowHolder(player)) {
                            Object feature = args[1];
                            if (feature instanceof class_970) return false;
                            if (feature instanceof class_989) return false;
                        }
                    }
                    return true;
                } catch (Throwable t) {
                    EnderSaiTeleporter.LOGGER.warn("Shadow Bow ALLOW_FEATURE_RENDER handler error: {}", t.toString());
                    return true;
                }
            };
            Object proxy = Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class[]{listenerInterface}, handler);
            Method register = event.getClass().getMethod("register", Object.class);
            register.invoke(event, proxy);
            EnderSaiTeleporter.LOGGER.info("Shadow Bow: Registered ALLOW_FEATURE_RENDER hook.");
            return true;
        } catch (Throwable t) {
            EnderSaiTeleporter.LOGGER.info("Shadow Bow: ALLOW_FEATURE_RENDER not available ({}).", t.getClass().getSimpleName());
            return false;
        }
    }

    // First-person hand rendering hook. Try common candidates.
    private static boolean registerAllowFirstPersonHandRenderReflective() {
        // Candidates: (eventHolder, fieldName, innerPredicateInterface)
        String[][] candidates = new String[][] {
                {"net.fabricmc.fabric.api.client.rendering.v1.HeldItemRendererEvents", "ALLOW_RENDER", "net.fabricmc.fabric.api.client.rendering.v1.HeldItemRendererEvents$AllowRender"},
                {"net.fabricmc.fabric.api.client.rendering.v1.HandRenderEvents", "ALLOW_RENDER", "net.fabricmc.fabric.api.client.rendering.v1.HandRenderEvents$AllowRender"}
        };
        // Candidates are tried in order, and the first one that registers returns at once, so at
        // most one hand hook is installed; a failure is logged and the next candidate is tried.
        for (String[] triplet : candidates) {
            try {
                Class<?> eventsClass = Class.forName(triplet[0]);
                Field field = eventsClass.getField(triplet[1]);
                Object event = field.get(null);

                Class<?> listenerInterface = Class.forName(triplet[2]);
                // Unlike the other two handlers, this one ignores its arguments and looks only at
                // the local player.
                InvocationHandler handler = (proxy, method, args) -> {
                    try {
                        // Predicate method should return boolean; we ignore params and decide based on game state
                        class_310 client = class_310.method_1551();
                        // Before a world is joined there is no local player, so hands render
                        // normally.
                        if (client == null || client.field_1724 == null) return true;
                        if (hasTrueInvisibility(client.field_1724)) return false; // hide hands under True Invisibility
                        return true;
                    } catch (Throwable t) {
                        EnderSaiTeleporter.LOGGER.warn("Shadow Bow ALLOW_FIRST_PERSON_HAND_RENDER handler error: {}", t.toString());
                        return true;
                    }
                };
                Object proxy = Proxy.newProxyInstance(listenerInterface.getClassLoader(), new Class[]{listenerInterface}, handler);
                Method register = event.getClass().getMethod("register", Object.class);
                register.invoke(event, proxy);
                EnderSaiTeleporter.LOGGER.info("Shadow Bow: Registered {}.{} hook for first-person hand rendering.", triplet[0], triplet[1]);
                return true;
            } catch (Throwable t) {
                EnderSaiTeleporter.LOGGER.info("Shadow Bow: First-person hand render event {}.{} not available ({}).", triplet[0], triplet[1], t.getClass().getSimpleName());
            }
        }
        // Reached only when every candidate failed.
        return false;
    }
}
