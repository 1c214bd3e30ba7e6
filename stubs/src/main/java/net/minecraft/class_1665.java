/* Stand-in for Minecraft 1.21.5's PersistentProjectileEntity (intermediary name class_1665): an arrow that flies, falls, hurts what it hits and sticks in blocks. */
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private static final double BASE_DAMAGE = 2.0;
    private boolean inGround;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    /** Each tick in flight: this tick's path is handed to applyCollision, then it moves, slows and falls. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (inGround) {
            if (field_6012 >= 1200) {
                method_31472();
            }
            return;
        }
        class_243 from = method_19538();
        applyCollision(method_37908().method_17742(new class_3959(from, from.method_1019(method_18798()),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this)));
        if (method_31481() || inGround) {
            return;
        }
        class_243 v = method_18798();
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - 0.05, v.field_1350 * 0.99);
    }

    /** The arrow hit an entity: a living one takes speed x 2 damage (rounded up) from the owner; the arrow is spent. */
    protected void onEntityHit(class_3966 hit) {
        if (hit.method_17782() instanceof class_1309 target && method_37908() instanceof class_3218 world) {
            float amount = (float) Math.ceil(Math.sqrt(method_18798().method_1027()) * BASE_DAMAGE);
            target.method_64397(world, new class_1282("arrow", this, method_24921()), amount);
        }
        method_31472();
    }

    /** Called each tick in flight with the path's block hit, a miss when there is none: an entity on the path is hit first, else at a block the arrow stops and stays stuck. */
    protected void applyCollision(class_3965 blockHit) {
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit instanceof class_3966 entityHit) {
            onEntityHit(entityHit);
        } else if (blockHit.method_17783() == class_239.class_240.field_1332) {
            method_33574(blockHit.method_17784());
            method_18800(0, 0, 0);
            inGround = true;
        }
    }
}
