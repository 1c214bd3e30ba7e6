/* Stand-in for Minecraft 1.21.5's FireballEntity (intermediary name class_1674): a fireball that flies straight and hurts what it hits (no explosion here). */
package net.minecraft;

public class class_1674 extends class_1676 {
    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    /** Fired by owner from its position with the given velocity; the explosion power is not modelled. */
    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        this(class_1299.FIREBALL, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
        method_18799(velocity);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        flyStraight();
    }

    /** A living entity hit takes 6 damage from the owner; the fireball is spent either way. */
    @Override
    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit && entityHit.method_17782() instanceof class_1309 target
                && method_37908() instanceof class_3218 world) {
            target.method_64397(world, new class_1282("fireball", this, method_24921()), 6.0f);
        }
        super.method_7488(hit);
    }
}
