/*
 * Applies per-variant hit effects when an arrow from an elemental bow strikes an entity. At the
 * start of onEntityHit on a class_1665, and only on the server, it resolves the variant from the
 * owner's main-hand ElementalBowItem (Rainbow bows use their stored RainbowVariant) and switches
 * over variants 1 to 10, each changing the target, its surroundings or the shooter. Variants 5 and
 * 10 keep state across hits in the held stack's custom data, read with method_58695 and written
 * back with method_57379, so that state follows the bow rather than the arrow. Variant 5 also
 * samples health later through a queued server task.
 */
package obnobex.mixin;

import obnobex.item.ElementalBowItem;
import obnobex.item.ElementalBowVariants;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3738;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class PersistentProjectileEntityMixin {
    private static final String TAG_PREFIX = "est_elem=";

    /**
     * At HEAD, every effect runs before the rest of onEntityHit, so case 5 reads the target's
     * health from before that code runs.
     */
    @Inject(method = "onEntityHit", at = @At("HEAD"))
    private void est$onEntityHit(class_3966 hitResult, CallbackInfo ci) {
        class_1665 self = (class_1665)(Object)this;
        class_1297 target = hitResult.method_17782();
        class_1937 world = self.method_37908();
        if (world.field_9236) return;

        // Variant 0 means the owner is not a class_1657 or holds no ElementalBowItem in
        // method_6047; it is read at impact, so swapping items mid-flight changes the effect, and
        // a Rainbow without RainbowVariant counts as 1.
        int variant = 0;
        var owner = self.method_24921();
        if (owner instanceof class_1657 player) {
            var stack = player.method_6047();
            if (stack.method_7909() instanceof ElementalBowItem eb) {
                variant = eb.getVariantId();
                if (stack.method_7909() instanceof ElementalBowVariants.Rainbow) {
                    var cd = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    variant = cd.method_10550("RainbowVariant").orElse(1);
                }
            }
        }
        if (variant == 0) return;

        switch (variant) {
            case 1 -> {
                if (target instanceof class_1309 le) {
                    // 20 * 3 gives 60 ticks of field_5909 at amplifier 5.
                    le.method_6092(new class_1293(class_1294.field_5909, 20 * 3, 5));
                    // A failure in the freeze-tick update is swallowed, so the sound on the
                    // following line still plays.
                    try {
                        // Add freeze ticks on top of the current ones
                        le.method_32317(le.method_32312() + 120);
                    } catch (Throwable ignored) {}
                    world.method_43128(null, le.method_23317(), le.method_23318(), le.method_23321(), class_3417.field_27851, class_3419.field_15248, 0.8f, 1.1f);
                }
            }
            case 2 -> {
                // method_10074 takes the block one below the target's block position, and it is
                // replaced with field_10164 whatever it held; unlike variants 4 and 9, there is no
                // emptiness check.
                class_2338 under = target.method_24515().method_10074();
                if (world instanceof class_3218 sw) {
                    sw.method_8501(under, class_2246.field_10164.method_9564());
                }
                world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15013, class_3419.field_15248, 0.8f, 1.0f);
            }
            case 3 -> {
                // Spawn lightning on hit
                if (world instanceof class_3218 sw) {
                    // A class_1538 of type field_6112 is placed at the target's exact coordinates
                    // and added with method_8649.
                    class_1538 lightning = new class_1538(class_1299.field_6112, sw);
                    lightning.method_24203(target.method_23317(), target.method_23318(), target.method_23321());
                    sw.method_8649(lightning);
                }
            }
            case 4 -> {
                // Build a 5x5 walled enclosure with a 3x3 top layer around the target
                if (world instanceof class_3218 sw) {
                    class_2338 base = target.method_24515();
                    // ring at y=-1: 5x5 perimeter
                    for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                        // Cells where |dx| or |dz| equals 2 are the 16 border cells of the 5x5
                        // square; every placement in this case requires method_26215 to be true,
                        // so existing blocks are kept.
                        if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                            class_2338 p = base.method_10069(dx, -1, dz);
                            if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10445.method_9564());
                        }
                    }
                    // walls: rows at y=0..2 forming a 5x5 perimeter (alternating blocks)
                    for (int dy = 0; dy < 3; dy++) {
                        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                            if (Math.abs(dx) == 2 || Math.abs(dz) == 2) {
                                class_2338 p = base.method_10069(dx, dy, dz);
                                // dy 0 and 2 use field_10566 and dy 1 uses field_10445, which
                                // gives the alternating rows.
                                if (sw.method_8320(p).method_26215()) sw.method_8501(p, (dy % 2 == 0 ? class_2246.field_10566 : class_2246.field_10445).method_9564());
                            }
                        }
                    }
                    // top layer at y=3: 3x3
                    for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                        // The top covers only the inner 3x3 (dx and dz from -1 to 1), one layer
                        // above the highest wall row.
                        class_2338 p = base.method_10069(dx, 3, dz);
                        if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10445.method_9564());
                    }
                }
            }
            case 5 -> {
                // Revitalize: heal the shooter by 30% of the damage dealt.
                // Approximate damage by health delta.
                if (target instanceof class_1309 le && owner instanceof class_1657 p && world instanceof class_3218 sw) {
                    // Sample post-hit health in a server task, queued so it runs after the hit's damage
                    float pre = le.method_6032();
                    // The task is stamped with the current tick from method_3780 and handed to
                    // method_18858, so the lambda runs later on the server, while pre was captured
                    // before it was queued.
                    sw.method_8503().method_18858(new class_3738(sw.method_8503().method_3780(), () -> {
                        // A target for which method_5805 is false counts as 0 health, so a kill
                        // heals by its whole pre-hit health; if health rose, max clamps dealt to 0
                        // and nothing happens. Example: pre 20 and post 12 give dealt 8 and a heal
                        // of 2.4.
                        float post = le.method_5805() ? le.method_6032() : 0.0f;
                        float dealt = Math.max(0.0f, pre - post);
                        if (dealt > 0.0f) {
                            float add = dealt * 0.30f;
                            p.method_6025(add);
                            world.method_60511(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_20615, class_3419.field_15248, 0.8f, 1.2f);
                        }
                    }));
                }
                // Also grow up babies and pair same-species adults for breeding
                if (target instanceof class_1429 animal) {
                    // Babies get method_5614(0), and the next check reads method_6109 again, so an
                    // animal grown here can take part in pairing on the same hit.
                    if (animal.method_6109()) animal.method_5614(0);
                    if (!animal.method_6109() && owner instanceof class_1657 p && world instanceof class_3218 sw) {
                        // Track same-species pairing on the held stack
                        var stack = p.method_6047();
                        var data = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                        // If last animal is same species and from a different entity and within ~10s, trigger
                        String species = class_7923.field_41177.method_10221(animal.method_5864()).toString();
                        long now = world.method_8510();
                        String lastSpecies = data.method_10558("RegenPairSpecies").orElse("");
                        String lastEntity = data.method_10558("RegenPairFirst").orElse("");
                        long lastTime = data.method_10537("RegenPairTime").orElse(0L);
                        // A pair needs the same species within 200 ticks of the stored time.
                        // Example: cow A hit at time 1000 stores the tracker, and cow B hit at
                        // 1150 gives 150 <= 200, so A is looked up. Hitting the stored animal
                        // again writes nothing and keeps the original start time, while a
                        // different species, an expired window or an empty tracker goes to the
                        // else branch and restarts the tracker with this animal.
                        if (!lastSpecies.isEmpty() && lastSpecies.equals(species) && (now - lastTime) <= 200) {
                            // Reuse lastEntity if not same UUID as current
                            if (!lastEntity.isEmpty() && !lastEntity.equals(target.method_5845())) {
                                // Find previous animal and pair them (both in love)
                                try {
                                    UUID prevId = UUID.fromString(lastEntity);
                                    // The stored id is parsed and passed to method_66347; a
                                    // malformed id throws in UUID.fromString, the catch swallows
                                    // it, and the fallback below stores this animal instead, as it
                                    // also does when the lookup gives no adult class_1429.
                                    class_1297 prev = sw.method_66347(prevId);
                                    if (prev instanceof class_1429 a && !a.method_6109()) {
                                        a.method_6480(p);
                                        animal.method_6480(p);
                                        world.method_43128(null, animal.method_23317(), animal.method_23318(), animal.method_23321(), class_3417.field_14815, class_3419.field_15248, 0.7f, 1.2f);
                                        // Reset tracker
                                        var after = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                                        after.method_10582("RegenPairSpecies", "");
                                        after.method_10582("RegenPairFirst", "");
                                        after.method_10544("RegenPairTime", 0L);
                                        // The reset writes empty strings and time 0, which the
                                        // isEmpty checks treat as no tracker.
                                        stack.method_57379(class_9334.field_49628, class_9279.method_57456(after));
                                        return;
                                    }
                                } catch (Throwable ignored) {}
                                // Fallback: set tracker to current
                                data.method_10582("RegenPairSpecies", species);
                                data.method_10582("RegenPairFirst", target.method_5845());
                                data.method_10544("RegenPairTime", now);
                                stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
                                return;
                            }
                        } else {
                            // Set tracker to current
                            data.method_10582("RegenPairSpecies", species);
                            data.method_10582("RegenPairFirst", target.method_5845());
                            data.method_10544("RegenPairTime", now);
                            stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
                        }
                    }
                }
            }
            case 6 -> { // Teleport target to the Nether
                if (world instanceof class_3218 sw) {
                    MinecraftServer server = sw.method_8503();
                    // A null result from method_3847 leaves the target in place with no sound.
                    class_3218 dest = server.method_3847(class_1937.field_25180);
                    if (dest != null) {
                        // Same coordinates, but not below y=4
                        target.method_48105(dest, target.method_23317(), Math.max(4.0, target.method_23318()), target.method_23321(), Set.of(), target.method_36454(), target.method_36455(), false);
                        // The sound plays in dest at the target's new block position; method_48105
                        // kept the yaw and pitch, and y was clamped, so y = -20 arrives at y 4.
                        dest.method_8396(null, target.method_24515(), class_3417.field_14716, class_3419.field_15248, 0.8f, 1.0f);
                    }
                }
            }
            case 7 -> {
                if (target instanceof class_1309 le) {
                    // Applies field_5919 for 100 ticks at amplifier 0.
                    le.method_6092(new class_1293(class_1294.field_5919, 100, 0));
                    world.method_43128(null, le.method_23317(), le.method_23318(), le.method_23321(), class_3417.field_38830, class_3419.field_15248, 0.5f, 1.5f);
                }
            }
            case 8 -> {
                // Push the target along the arrow's direction and upwards
                class_243 push = self.method_18798();
                // A near-zero velocity (squared length under 1e-4) falls back to +z, so the
                // normalization on the next line has a direction.
                if (push.method_1027() < 1e-4) push = new class_243(0, 0, 1);
                push = push.method_1029();
                // Only the horizontal part of the normalized direction is used, scaled by 1.6,
                // while the upward part is always 0.9. Example: velocity (3, -1, 4) has a length
                // of about 5.1 and normalizes to about (0.59, -0.20, 0.78), so (0.94, 0.9, 1.25)
                // is passed to method_5762.
                target.method_5762(push.field_1352 * 1.6, 0.9, push.field_1350 * 1.6);
                target.field_6037 = true;
                world.method_60511(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_49044, class_3419.field_15248, 0.9f, 1.0f);
            }
            case 9 -> { // Encase the target in a 3x3 shell
                if (world instanceof class_3218 sw) {
                    // The floor, the wall ring and the ceiling are all field_10033, placed only
                    // into cells where method_26215 holds; the column at dx = dz = 0 for y 0 to 2
                    // is left for the target.
                    class_2338 center = target.method_24515();
                    // 3x3 floor at y=-1
                    for (int dx=-1; dx<=1; dx++) for (int dz=-1; dz<=1; dz++) {
                        class_2338 p = center.method_10069(dx, -1, dz);
                        if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10033.method_9564());
                    }
                    // Walls around ring radius 1 at y=0..2
                    for (int dy=0; dy<3; dy++) {
                        for (int dx=-1; dx<=1; dx++) for (int dz=-1; dz<=1; dz++) {
                            if (Math.abs(dx) == 1 || Math.abs(dz) == 1) {
                                class_2338 p = center.method_10069(dx, dy, dz);
                                if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10033.method_9564());
                            }
                        }
                    }
                    // ceiling at y=3
                    for (int dx=-1; dx<=1; dx++) for (int dz=-1; dz<=1; dz++) {
                        class_2338 p = center.method_10069(dx, 3, dz);
                        if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10033.method_9564());
                    }
                    // fill remaining air around the center
                    for (int dy=0; dy<3; dy++) {
                        for (int dx=-1; dx<=1; dx++) for (int dz=-1; dz<=1; dz++) {
                            if (dx==0 && dz==0) continue;
                            class_2338 p = center.method_10069(dx, dy, dz);
                            if (sw.method_8320(p).method_26215()) sw.method_8501(p, class_2246.field_10382.method_9564());
                        }
                    }
                }
            }
            case 10 -> { // Send the target to the End after three hits in a row
                if (world instanceof class_3218 sw && owner instanceof class_1657 p) {
                    var data = p.method_6047().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                    String targetId = target.method_5845();
                    String last = data.method_10558("EndTarget").orElse("");
                    int count = data.method_10550("EndCount").orElse(0);
                    // The counter follows one target, and a new UUID restarts it at 0 before the
                    // increment. Example: hits on A, A, B leave EndTarget B with EndCount 1, while
                    // A, A, A reaches 3.
                    if (!targetId.equals(last)) { last = targetId; count = 0; }
                    count++;
                    data.method_10582("EndTarget", last);
                    data.method_10569("EndCount", count);
                    // The new count is written back to the held stack before any teleport, so it
                    // is kept even if the move below does not happen.
                    p.method_6047().method_57379(class_9334.field_49628, class_9279.method_57456(data));

                    if (count >= 3) {
                        class_3218 end = sw.method_8503().method_3847(class_1937.field_25181);
                        if (end != null) {
                            // Same X/Z, at y=0
                            target.method_48105(end, target.method_23317(), 0.0, target.method_23321(), Set.of(), target.method_36454(), target.method_36455(), false);
                            // The sound plays in the destination world at the target's new block
                            // position.
                            end.method_8396(null, target.method_24515(), class_3417.field_14981, class_3419.field_15248, 1.0f, 1.0f);
                        }
                        // Reset counter
                        var resetData = p.method_6047().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
                        // Only EndCount is reset and EndTarget keeps the sent target's id, so a
                        // later hit on it counts from 1 again; the reset also happens when the
                        // destination world is null.
                        resetData.method_10569("EndCount", 0);
                        p.method_6047().method_57379(class_9334.field_49628, class_9279.method_57456(resetData));
                    }
                }
            }
            default -> {}
        }
    }
}
