/* Stand-in for Minecraft 1.21.5's MobEntity (intermediary name class_1308): a living entity with a target, goals and navigation. */
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    /** goalSelector */
    protected final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean persistent;
    private int attackCooldown;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    /** initGoals(): adds the mob's goals (called once, on creation). */
    protected void method_5959() {
    }

    /** createMobAttributes() */
    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23717, 16.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        if (method_5805() && method_37908() instanceof class_3218 world) {
            mobTick(world);
        }
    }

    /** The mob's server-side thinking each tick: its goals, then its navigation. */
    protected void mobTick(class_3218 world) {
        field_6201.tick();
        navigation.tick();
    }

    /** getTarget() */
    public class_1309 method_5968() {
        return target;
    }

    /** setTarget(target) */
    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** getNavigation() */
    public class_1408 method_5942() {
        return navigation;
    }

    /** setPersistent(): the mob is never despawned. */
    public void method_5971() {
        persistent = true;
    }

    /** interactMob(player, hand): what a player's use on this mob does; nothing by default. */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** tryAttack(target): hits with the mob's attack damage, at most once a second. */
    public boolean method_6121(class_1297 target) {
        if (attackCooldown > 0 || !(target instanceof class_1309 living) || !(method_37908() instanceof class_3218 world)) {
            return false;
        }
        attackCooldown = 20;
        method_6104(class_1268.field_5808);
        return living.method_64397(world, world.method_48963().method_48802(this), (float) attribute(class_5134.field_23721));
    }
}
