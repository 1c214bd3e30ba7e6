/* Stand-in for Minecraft 1.21.5's MinecraftClient (intermediary name class_310): only what the mod uses. */
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRenderEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HeldItemRendererEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRenderEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** The client player; in this single-JVM stand-in the host sets it to the server's player. */
    public class_1657 field_1724;
    /** The client world (host sets it). */
    public class_1937 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null. */
    public class_437 field_1755;
    private final class_1041 window = new class_1041();

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens a screen (null closes): the new screen is initialised with the window's scaled size. */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.getScaledWidth(), window.getScaledHeight());
        }
    }

    /** Host side: one client tick. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host side: one frame (HUD, then the open screen); returns what was drawn. */
    public class_332 render() {
        class_332 context = new class_332(window.getScaledWidth(), window.getScaledHeight());
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1.0F);
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 1.0F);
        }
        return context;
    }

    /** Host side: would the world renderer draw this entity. */
    public boolean shouldRender(class_1297 entity) {
        return EntityRenderEvents.ALLOW_ENTITY_RENDER.invoker().allowRender(entity);
    }

    /** Host side: would this feature (armor, held item ...) be drawn on this entity. */
    public boolean shouldRenderFeature(class_1309 entity, class_3887 feature) {
        return LivingEntityFeatureRenderEvents.ALLOW_FEATURE_RENDER.invoker().allowFeatureRender(entity, feature);
    }

    /** Host side: would the first-person hand be drawn. */
    public boolean shouldRenderHand(class_1268 hand) {
        return HeldItemRendererEvents.ALLOW_RENDER.invoker().allowRender(hand);
    }
}
