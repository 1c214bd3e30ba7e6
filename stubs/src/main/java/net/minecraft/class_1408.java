/* Stand-in for Minecraft 1.21.5's EntityNavigation (intermediary name class_1408): walks a mob straight toward a point. */
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private double speed;

    class_1408(class_1308 mob) {
        this.mob = mob;
    }

    /** startMovingTo(entity, speed): heads for where the entity is now. */
    public boolean method_6335(class_1297 entity, double speed) {
        this.target = entity.method_19538();
        this.speed = speed;
        return true;
    }

    /** stop() */
    public void method_6340() {
        target = null;
    }

    /** isIdle(): nowhere to go. */
    public boolean method_6357() {
        return target == null;
    }

    /** One step of speed x movement speed blocks toward the point (level unless the mob flies); idle on arrival. */
    void tick() {
        if (target == null) {
            return;
        }
        class_243 from = mob.method_19538();
        double dx = target.field_1352 - from.field_1352, dz = target.field_1350 - from.field_1350;
        double dy = mob.noGravity() ? target.field_1351 - from.field_1351 : 0;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = speed * mob.attribute(class_5134.field_23719);
        if (dx != 0 || dz != 0) {
            mob.method_36456((float) Math.toDegrees(Math.atan2(-dx, dz)));
        }
        if (distance <= step) {
            mob.method_5814(from.field_1352 + dx, from.field_1351 + dy, from.field_1350 + dz);
            target = null;
        } else {
            double f = step / distance;
            mob.method_5814(from.field_1352 + dx * f, from.field_1351 + dy * f, from.field_1350 + dz * f);
        }
    }
}
