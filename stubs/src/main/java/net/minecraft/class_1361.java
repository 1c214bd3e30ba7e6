/* Stand-in for Minecraft 1.21.5's LookAtEntityGoal (intermediary name class_1361): a mob looks at the nearest entity of a kind in range. */
package net.minecraft;

import java.util.Comparator;

/**
 * Starts whenever a target is in range and keeps looking while it stays; the game's goal starts
 * only by random chance and stops after a limited look time.
 */
public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1309 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
    }

    @Override
    public boolean method_6264() {
        target = mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob && mob.method_5739(e) <= range)
                .stream().min(Comparator.comparingDouble(mob::method_5739)).orElse(null);
        return target != null;
    }

    @Override
    public boolean method_6266() {
        return target.method_5805() && mob.method_5739(target) <= range;
    }

    @Override
    public void method_6270() {
        target = null;
    }

    @Override
    public void method_6268() {
        double dx = target.method_23317() - mob.method_23317(), dz = target.method_23321() - mob.method_23321();
        double dy = target.method_23320() - mob.method_23320();
        mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
