/*
 * Client-side setup for the mod: it registers entity renderers and key bindings, then hooks one
 * end-of-tick handler and one HUD handler. The tick handler turns key state into network payloads
 * for soul abilities, rotary switching, ghast shooting and riding, reloads and gun fire, and it
 * opens the rainbow bow screen locally. Both handlers run the same sniper zoom step on the shared
 * static zoom fields, so the zoom advances on ticks and on HUD frames alike. The HUD handler then
 * draws a scope overlay while a sniper is aimed, and a heat bar for the minigun or for the rotary
 * armory in mode 4.
 */
package obnobex;

import obnobex.item.AR15Item;
import obnobex.item.DualPistolsItem;
import obnobex.item.MinigunItem;
import obnobex.item.RotaryArmoryItem;
import obnobex.item.ShotgunItem;
import obnobex.item.SniperItem;
import obnobex.network.GhastMountInputPayload;
import obnobex.network.GhastShootPayload;
import obnobex.network.GunFirePayload;
import obnobex.network.ReloadPayload;
import obnobex.network.RotaryArmoryFirePayload;
import obnobex.network.RotaryArmorySwitchPayload;
import obnobex.network.SoulAbilityPayload;
import obnobex.render.ShadowInvisibilityHandler;
import obnobex.screen.RainbowBowScreen;
import obnobex.screen.WaypointScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1571;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_953;
import net.minecraft.class_967;

@Environment(EnvType.CLIENT)
public class EnderSaiTeleporterClient implements ClientModInitializer {
    // Sniper zoom state (client-side only)
    private static float sniperZoomProgress = 0.0F; // 0..1
    /**
     * Holds the FOV to return to when zoom ends. It is captured only when aiming starts with
     * progress at or below 0, so a half-zoomed FOV is never stored as the base.
     */
    private static int sniperZoomBaseFov = 70;
    /**
     * Set true on every zoomed step; its change back to false triggers the single FOV restore, so
     * the option is not rewritten on every idle tick.
     */
    private static boolean sniperWasZooming = false;
    /**
     * Square overlay texture, drawn scaled to the shorter screen side.
     */
    private static final class_2960 SPYGLASS_SCOPE = class_2960.method_60655("minecraft", "textures/misc/spyglass_scope.png");
    @Override
    public void onInitializeClient() {
        // class_953 and class_967 are passed as constructor references that act as renderer
        // factories for the two entity types.
        EntityRendererRegistry.register(EnderSaiTeleporter.ENDER_SAI_TELEPORTER_ENTITY_TYPE, class_953::new);

        // Register layer hiders for shadow invisibility
        ShadowInvisibilityHandler.registerLayerHiders();
        
        // Register ghost companion renderer
        EntityRendererRegistry.register(EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE,
            class_967::new);

        // Must run before the tick handler below first fires, because that handler reads
        // ModKeyBindings' static fields, which stay null until this call assigns them.
        ModKeyBindings.registerKeyBindings();

        // End of client tick: update sniper zoom and key states
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Every step below dereferences field_1724, so the whole tick is skipped while it is
            // null.
            if (client.field_1724 == null) return;

            // Sniper zoom smoothing
            boolean sniperAiming = client.field_1724.method_6115() && client.field_1724.method_6030().method_7909() instanceof SniperItem;
            class_7172<Integer> fovOption = client.field_1690.method_41808(); // FOV option
            int currentFov = fovOption.method_41753();

            if (sniperAiming) {
                // Re-aiming while progress is still above 0 keeps the earlier base, so a FOV that
                // is already reduced is not captured as the new base.
                if (!sniperWasZooming && sniperZoomProgress <= 0.0F) {
                    // Capture base FOV only when starting to zoom from idle
                    sniperZoomBaseFov = currentFov;
                }
                // Progress toward 1.0 (~0.15 per tick => ~6-7 ticks full zoom)
                sniperZoomProgress += 0.15F;
                if (sniperZoomProgress > 1F) sniperZoomProgress = 1F;

                // Target FOV ~25% of base, min 10 for safety
                int targetFov = Math.max(10, (int)Math.round(sniperZoomBaseFov * 0.25));
                // Linear blend from base to target. With base 70 and target 18, progress 0.15
                // gives round(70 - 7.8) = 62, 0.9 gives 23, and the clamp to 1 after the seventh
                // step gives 18.
                int newFov = Math.round(sniperZoomBaseFov + (targetFov - sniperZoomBaseFov) * sniperZoomProgress);
                // Writes the option only when the value changes, which avoids resetting it with an
                // equal value every step.
                if (newFov != currentFov) {
                    fovOption.method_41748(newFov);
                }
                sniperWasZooming = true;
            } else {
                // Runs once per zoom session; progress returns to 0 so that the next aim
                // recaptures the base FOV.
                if (sniperWasZooming) {
                    // Restore FOV to base instantly upon stopping
                    if (currentFov != sniperZoomBaseFov) {
                        fovOption.method_41748(sniperZoomBaseFov);
                    }
                    sniperZoomProgress = 0.0F;
                    sniperWasZooming = false;
                }
            }

            // Soul ability keys
            if (ModKeyBindings.SOUL_LEAP.method_1436()) {
                // The four soul bindings are checked independently, so one tick can send several
                // SoulAbilityPayloads. Each payload carries only its action string.
                ClientPlayNetworking.send(new SoulAbilityPayload("leap"));
            }
            if (ModKeyBindings.SOUL_SLASH.method_1436()) {
                ClientPlayNetworking.send(new SoulAbilityPayload("slash"));
            }
            if (ModKeyBindings.SOUL_GHOST.method_1436()) {
                ClientPlayNetworking.send(new SoulAbilityPayload("ghost"));
            }
            if (ModKeyBindings.SOUL_MOUNT.method_1436()) {
                ClientPlayNetworking.send(new SoulAbilityPayload("mount"));
            }

            // Open GUI: only if holding Rainbow Bow
            if (ModKeyBindings.RAINBOW_GUI.method_1436()) {
                class_1799 held = client.field_1724.method_6047();
                // Compared by identity with the registered item, so only that exact item opens the
                // screen and nothing is sent to the server.
                if (held.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_RAINBOW_ITEM) {
                    class_310.method_1551().method_1507(new RainbowBowScreen());
                }
            }

            // Rotary Armory controls
            if (ModKeyBindings.ROTARY_NEXT.method_1436()) {
                // NEXT sends 0, PREV sends 2 and REVERT sends 1. This number is the only thing
                // that tells the three switch requests apart.
                ClientPlayNetworking.send(new RotaryArmorySwitchPayload(0));
            }
            if (ModKeyBindings.ROTARY_PREV.method_1436()) {
                ClientPlayNetworking.send(new RotaryArmorySwitchPayload(2));
            }
            if (ModKeyBindings.ROTARY_REVERT.method_1436()) {
                ClientPlayNetworking.send(new RotaryArmorySwitchPayload(1));
            }

            // Ghast controls
            if (ModKeyBindings.GHAST_SHOOT.method_1436()) {
                ClientPlayNetworking.send(new GhastShootPayload());
            }

            // Reload key: swing arm locally + notify server to start reload
            if (ModKeyBindings.RELOAD.method_1436()) {
                if (client.field_1724 != null) {
                    client.field_1724.method_6104(class_1268.field_5808); // main hand swing
                }
                // Sent whatever item is held; only the arm swing is local.
                ClientPlayNetworking.send(new ReloadPayload());
            }

            // Attack key held: fire the held gun
            if (client.field_1690.field_1886.method_1434()) {
                // The rotary armory is checked first and uses its own payload. Any item outside
                // these six types sends nothing.
                if (client.field_1724.method_6047().method_7909() instanceof RotaryArmoryItem) {
                    ClientPlayNetworking.send(new RotaryArmoryFirePayload());
                } else if (client.field_1724.method_6047().method_7909() instanceof SniperItem
                        || client.field_1724.method_6047().method_7909() instanceof AR15Item
                        || client.field_1724.method_6047().method_7909() instanceof ShotgunItem
                        || client.field_1724.method_6047().method_7909() instanceof MinigunItem
                        || client.field_1724.method_6047().method_7909() instanceof DualPistolsItem) {
                    ClientPlayNetworking.send(new GunFirePayload());
                }
            }

            // Movement input while riding Ghast
            if (client.field_1724.method_5854() instanceof class_1571) {
                float forward = 0F;
                float strafe = 0F;
                boolean jump = client.field_1690.field_1903.method_1434();
                boolean sneak = client.field_1690.field_1832.method_1434();
                // Each pair of opposing keys adds +1 and -1 to the same axis, so pressing both
                // keys of a pair gives 0.
                if (client.field_1690.field_1894.method_1434()) forward += 1F;
                if (client.field_1690.field_1881.method_1434()) forward -= 1F;
                if (client.field_1690.field_1913.method_1434()) strafe -= 1F;
                if (client.field_1690.field_1849.method_1434()) strafe += 1F;
                ClientPlayNetworking.send(new GhastMountInputPayload(forward, strafe, jump, sneak));
            }
        });

        // HUD overlay: sniper scope and minigun heat
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            // The callback supplies only the draw context and tickDelta, so the client is fetched
            // from method_1551.
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            // Sniper zoom smoothing, also advanced on render frames
            boolean sniperAiming = client.field_1724.method_6115() && client.field_1724.method_6030().method_7909() instanceof SniperItem;
            class_7172<Integer> fovOption = client.field_1690.method_41808();
            int currentFov = fovOption.method_41753();
            if (sniperAiming) {
                if (!sniperWasZooming && sniperZoomProgress <= 0.0F) {
                    sniperZoomBaseFov = currentFov;
                }
                sniperZoomProgress += 0.15F;
                if (sniperZoomProgress > 1F) sniperZoomProgress = 1F;
                int targetFov = Math.max(10, (int)Math.round(sniperZoomBaseFov * 0.25));
                int newFov = Math.round(sniperZoomBaseFov + (targetFov - sniperZoomBaseFov) * sniperZoomProgress);
                if (newFov != currentFov) fovOption.method_41748(newFov);
                sniperWasZooming = true;
            } else if (sniperWasZooming) {
                if (currentFov != sniperZoomBaseFov) fovOption.method_41748(sniperZoomBaseFov);
                sniperZoomProgress = 0F;
                sniperWasZooming = false;
            }

            // When method_7960 reports true for this stack, the early return also skips the scope
            // overlay further down.
            class_1799 stack = client.field_1724.method_6047();
            if (stack.method_7960()) {
                return;
            }
            int heat = 0;
            int heatMax = 0;
            boolean show = false;

            // Minigun heat
            if (stack.method_7909() instanceof MinigunItem) {
                // Both heat readers fall back to 0 when the stored entry is missing.
                class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                heat = comp.method_57461().method_10550("GunHeat").orElse(0);
                heatMax = 100;
                // Showing the bar while attack is held makes it appear at heat 0 as soon as firing
                // starts, not only once heat has built up.
                show = heat > 0 || client.field_1690.field_1886.method_1434();
            } else if (stack.method_7909() instanceof RotaryArmoryItem) {
                // Show only when Rotary is in Minigun mode, using RAHeat_Minigun
                class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                int mode = comp.method_57461().method_10550("RAGunMode").orElse(0);
                // In any other mode, show stays false and heatMax stays 0, so no bar is drawn.
                if (mode == 4) {
                    heat = comp.method_57461().method_10550("RAHeat_Minigun").orElse(0);
                    heatMax = RotaryArmoryItem.HEAT_MINIGUN_MAX;
                    show = heat > 0 || client.field_1690.field_1886.method_1434();
                }
            }

            // Sniper scope overlay, drawn only while actively aiming
            if (sniperZoomProgress > 0.01F) {
                boolean sniperAimingHud = client.field_1724.method_6115() && client.field_1724.method_6030().method_7909() instanceof SniperItem;
                if (sniperAimingHud) {
                    int sw = drawContext.method_51421();
                    int sh = drawContext.method_51443();

                    // The texture is fitted to the shorter side. For a 427x240 screen, size is
                    // 240, x is 93 and y is 0.
                    int size = Math.min(sw, sh);
                    int x = (sw - size) / 2;
                    int y = (sh - size) / 2;

                    // Draw the spyglass overlay texture centered to avoid distortion.
                    drawContext.method_25290(class_1921::method_62277, SPYGLASS_SCOPE, x, y, 0, 0, size, size, size, size);

                    // Side vignette bars to ensure pure black edges
                    drawContext.method_25294(0, 0, x, sh, 0xFF000000);
                    drawContext.method_25294(x + size, 0, sw, sh, 0xFF000000);
                    drawContext.method_25294(x, 0, x + size, y, 0xFF000000);
                    drawContext.method_25294(x, y + size, x + size, sh, 0xFF000000);
                }
            }

            // Returns when no heat source applies, or when heatMax is not positive, which also
            // guards the division below.
            if (!show || heatMax <= 0) return;
            int sw = drawContext.method_51421();
            int sh = drawContext.method_51443();
            int barW = 120, barH = 8;
            int x = (sw - barW) / 2;
            // The bar is horizontally centred and sits 40 pixels above the bottom edge. On a
            // 320-wide screen, x is 100.
            int y = sh - 40;
            // Background
            drawContext.method_25294(x - 1, y - 1, x + barW + 1, y + barH + 1, 0xAA000000);
            // Clamped to 0..1, so heat above the maximum fills the bar instead of overrunning it.
            // For example, heat 50 of 100 gives width 60, drawn orange.
            float pct = Math.min(1.0f, Math.max(0.0f, heat / (float) heatMax));
            int w = (int) (barW * pct);
            int color = 0xFF55FF55; // greenish
            // Thresholds: above 0.66 the bar is red, above 0.33 it is orange, and at or below 0.33
            // it is green.
            if (pct > 0.66f) color = 0xFFFF5555; // red
            else if (pct > 0.33f) color = 0xFFFFAA00; // orange/yellow
            drawContext.method_25294(x, y, x + w, y + barH, color);
        });

        EnderSaiTeleporter.LOGGER.info("Ender Sai Teleporter Mod Client Initializer loaded.");
    }

    /**
     * Replaces the current screen with a WaypointScreen for the given stack, using the same
     * method_1507 call as the rainbow bow screen.
     */
    public static void openWaypointScreen(class_1799 stack) {
        class_310.method_1551().method_1507(new WaypointScreen(stack));
    }
}
