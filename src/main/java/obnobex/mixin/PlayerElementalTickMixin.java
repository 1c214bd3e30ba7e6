package obnobex.mixin;

import obnobex.EnderSaiTeleporter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at the start of every player tick on both client and server, so held-bow effects are
 * refreshed every tick.
 */
@Mixin(net.minecraft.class_1657.class)
public abstract class PlayerElementalTickMixin {

    /**
     * Last light position placed per player UUID. Only touched after the client-side checks, and
     * an entry is dropped once the fire bow leaves the off hand or the player leaves its world.
     */
    private static final Map<UUID, class_2338> EST_LAST_LIGHT = new HashMap<>();

    @Inject(method = "tick", at = @At("HEAD"))
    private void est$elementalTick(CallbackInfo ci) {
        net.minecraft.class_1657 self = (net.minecraft.class_1657) (Object) this;

        net.minecraft.class_1799 mainHand = self.method_6047();
        net.minecraft.class_1799 offHand = self.method_6079();

        // Wind: grant slow falling to self when holding wind bow.
        if (mainHand.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_WIND_ITEM
                || offHand.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_WIND_ITEM) {
            // Lasts 20 ticks (about one second) and is re-applied every tick, so it ends roughly a
            // second after the bow is put away.
            self.method_6092(new class_1293(net.minecraft.class_1294.field_5906, 20, 0, true, false, true));
        }

        // Shadow: apply true invisibility while holding the shadow bow.
        if (mainHand.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM
                || offHand.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_SHADOW_ITEM) {
            self.method_6092(new class_1293(
                    net.minecraft.class_7923.field_41174.method_47983(EnderSaiTeleporter.TRUE_INVISIBILITY_EFFECT), 20, 0, true, false, true));
            // Also mark the player itself as invisible
            self.method_5648(true);
        } else {
            // Restore normal visibility unless a potion/vanilla invisibility effect is
            // doing it for us.
            if (!self.method_6059(net.minecraft.class_1294.field_5905)) {
                // Runs on every tick without the shadow bow, so the invisible flag survives only
                // while that effect is active.
                self.method_5648(false);
            }
        }

        // Fire (off hand): place a light block at the player to illuminate surroundings.
        if (offHand.method_7909() == EnderSaiTeleporter.ELEMENTAL_BOW_FIRE_ITEM) {
            // Blocks change only on the server. The cast to class_3218 below depends on this
            // return.
            if (self.method_37908().field_9236)
                return;
            class_2338 feetPos = self.method_24515();
            // Floored eye position. When the eye sits one block above the feet, this is the same
            // block as aboveFeet.
            class_2338 eyePos = class_2338.method_49637(self.method_23317(), self.method_23320(), self.method_23321());
            class_2338 aboveFeet = feetPos.method_10084();
            net.minecraft.class_3218 world = (net.minecraft.class_3218) self.method_37908();
            UUID id = self.method_5667();

            class_2338 target = null;
            // Prefer the feet block, then the one above it, then eye-level.
            if (world.method_22347(feetPos)
                    || world.method_8320(feetPos).method_27852(net.minecraft.class_2246.field_31037)) {
                target = feetPos;
            } else if (world.method_22347(aboveFeet)
                    || world.method_8320(aboveFeet).method_27852(net.minecraft.class_2246.field_31037)) {
                target = aboveFeet;
            } else if (world.method_22347(eyePos)
                    || world.method_8320(eyePos).method_27852(net.minecraft.class_2246.field_31037)) {
                target = eyePos;
            }

            // Remove the previous light once it is no longer the target.
            class_2338 last = EST_LAST_LIGHT.get(id);
            // Only a block that is still light gets cleared, so whatever has since replaced it is
            // kept.
            if (last != null && (target == null || !last.equals(target))) {
                if (world.method_8320(last).method_27852(net.minecraft.class_2246.field_31037)) {
                    world.method_8652(last, net.minecraft.class_2246.field_10124.method_9564(), 3);
                }
            }
            if (target != null) {
                // Skips rewriting an existing light, avoiding a block update every tick.
                if (!world.method_8320(target).method_27852(net.minecraft.class_2246.field_31037)) {
                    net.minecraft.class_2680 state = net.minecraft.class_2246.field_31037.method_9564()
                            .method_11657(net.minecraft.class_6089.field_31187, 15);
                    world.method_8652(target, state, 3);
                }
                // Recorded even if the light was already there, so it is cleared later like one
                // placed here.
                EST_LAST_LIGHT.put(id, target);
            }
        } else {
            if (self.method_37908().field_9236)
                return;
            UUID id = self.method_5667();
            // remove() reads and forgets the entry at once, so clearing is tried only once.
            class_2338 last = EST_LAST_LIGHT.remove(id);
            if (last != null) {
                net.minecraft.class_3218 world = (net.minecraft.class_3218) self.method_37908();
                if (world.method_8320(last).method_27852(net.minecraft.class_2246.field_31037)) {
                    world.method_8652(last, net.minecraft.class_2246.field_10124.method_9564(), 3);
                }
            }
        }
    }

    /** A change of dimension or a logout takes the player's light away from the world it leaves. */
    @Inject(method = "remove", at = @At("HEAD"))
    private void est$removeLight(CallbackInfo ci) {
        net.minecraft.class_1657 self = (net.minecraft.class_1657) (Object) this;
        if (self.method_37908().field_9236)
            return;
        class_2338 last = EST_LAST_LIGHT.remove(self.method_5667());
        if (last != null) {
            net.minecraft.class_3218 world = (net.minecraft.class_3218) self.method_37908();
            if (world.method_8320(last).method_27852(net.minecraft.class_2246.field_31037)) {
                world.method_8652(last, net.minecraft.class_2246.field_10124.method_9564(), 3);
            }
        }
    }
}
