/*
 * Holds the mod's ten client key bindings as static fields and creates all of them in one call.
 * Each binding gets a translation key, a default GLFW key code and a category translation key, and
 * the field stores whatever KeyBindingHelper returns. Every field is null until
 * registerKeyBindings runs; EnderSaiTeleporterClient calls it during client setup, before its tick
 * handler reads the fields.
 */
package obnobex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ModKeyBindings {
    /**
     * Like every field here, this is assigned only by registerKeyBindings and is null before that
     * call.
     */
    public static class_304 SOUL_LEAP;
    public static class_304 SOUL_SLASH;
    public static class_304 SOUL_GHOST;
    public static class_304 SOUL_MOUNT;
    public static class_304 GHAST_SHOOT;
    /**
     * The client tick maps the three rotary bindings to switch values: NEXT sends 0, REVERT sends
     * 1 and PREV sends 2.
     */
    public static class_304 ROTARY_NEXT;
    public static class_304 ROTARY_REVERT;
    public static class_304 ROTARY_PREV;
    /**
     * Shares the rotary_armory category, although the client tick sends its reload payload
     * whatever item is held.
     */
    public static class_304 RELOAD;
    public static class_304 RAINBOW_GUI;

    /**
     * Each call constructs and registers a fresh set of bindings and overwrites all ten fields.
     */
    public static void registerKeyBindings() {
        // The four soul bindings (defaults G, Y, J and K) share the soul_abilities category, so
        // they appear grouped together.
        SOUL_LEAP = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.soul_leap",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                "category.ender-sai-teleporter-rkqcb2w5.soul_abilities"
            )
        );
        // Default key Y. The tick handler sends the "slash" action string for it.
        SOUL_SLASH = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.soul_slash",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Y,
                "category.ender-sai-teleporter-rkqcb2w5.soul_abilities"
            )
        );
        // Default key J. The tick handler sends the "ghost" action string for it.
        SOUL_GHOST = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.soul_ghost",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                "category.ender-sai-teleporter-rkqcb2w5.soul_abilities"
            )
        );
        // Default key K. The tick handler sends the "mount" action string for it.
        SOUL_MOUNT = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.soul_mount",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "category.ender-sai-teleporter-rkqcb2w5.soul_abilities"
            )
        );

        // Ghast shooting (B)
        GHAST_SHOOT = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.ghast_shoot",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B,
                "category.ender-sai-teleporter-rkqcb2w5.ghast_controls"
            )
        );

        // Rotary Armory controls
        ROTARY_NEXT = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.rotary_next",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "category.ender-sai-teleporter-rkqcb2w5.rotary_armory"
            )
        );
        // Default key H, sending switch value 1.
        ROTARY_REVERT = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.rotary_revert",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "category.ender-sai-teleporter-rkqcb2w5.rotary_armory"
            )
        );
        // Default key C, sending switch value 2. It sits in the same category as NEXT, whose
        // default is V.
        ROTARY_PREV = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.rotary_prev",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_C,
                "category.ender-sai-teleporter-rkqcb2w5.rotary_armory"
            )
        );

        // Reload (R)
        RELOAD = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.reload",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "category.ender-sai-teleporter-rkqcb2w5.rotary_armory"
            )
        );

        // Open Rainbow Bow GUI (bind to P by default)
        RAINBOW_GUI = KeyBindingHelper.registerKeyBinding(
            new class_304(
                "key.ender-sai-teleporter-rkqcb2w5.rainbow_gui",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                "category.ender-sai-teleporter-rkqcb2w5.elemental"
            )
        );
    }
}
