/* Stand-in for Minecraft 1.21.5's MeleeAttackGoal (intermediary name class_1366): a mob walks to its target and hits it in reach. */
package net.minecraft;

public class class_1366 extends class_1352 {
    private static final double REACH = 2.0;
    private final class_1308 mob;
    private final double speed;

    public class_1366(class_1308 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean method_6264() {
        class_1309 target = mob.method_5968();
        return target != null && target.method_5805() && target.method_37908() == mob.method_37908();
    }

    @Override
    public void method_6270() {
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) {
            return;
        }
        if (mob.method_5739(target) <= REACH) {
            // Hits every tick in reach, without the attack cooldown the game's goal has;
            // pauseWhenMobIdle is ignored.
            mob.method_6121(target);
        } else {
            mob.method_5942().method_6335(target, speed);
        }
    }
}
