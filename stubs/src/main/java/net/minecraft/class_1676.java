/* Stand-in for Minecraft 1.21.5's ProjectileEntity (intermediary name class_1676): a thrown or shot entity with an owner. */
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    /** setOwner(owner) */
    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    /** getOwner() */
    public class_1297 method_24921() {
        return owner;
    }

    /**
     * setVelocity(shooter, pitch, yaw, roll, speed, divergence): along the rotation at the speed,
     * spread by the divergence, plus the shooter's own motion (its vertical motion only in the air).
     */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        class_243 dir = new class_243(-Math.sin(w) * Math.cos(p), -Math.sin(p + Math.toRadians(roll)), Math.cos(w) * Math.cos(p)).method_1029();
        class_243 spread = new class_243(gaussian(), gaussian(), gaussian()).method_1021(0.0075 * divergence);
        class_243 v = dir.method_1019(spread).method_1021(speed);
        class_243 sv = shooter.method_18798();
        method_18800(v.field_1352 + sv.field_1352, v.field_1351 + (shooter.method_24828() ? 0 : sv.field_1351), v.field_1350 + sv.field_1350);
    }

    private double gaussian() {
        double u = Math.max(1.0E-12, field_5974.method_43058()), v = field_5974.method_43058();
        return Math.sqrt(-2 * Math.log(u)) * Math.cos(2 * Math.PI * v);
    }

    /** canHit(entity): a living entity that is not the owner. */
    protected boolean method_26958(class_1297 entity) {
        return entity instanceof class_1309 && entity.method_5805() && entity != owner;
    }

    /** onCollision(hit): by default the projectile is spent. */
    protected void method_7488(class_239 hit) {
        method_31472();
    }

    /** One straight-line flight step: a hit on the way goes to onCollision, then the projectile moves by its velocity. */
    void flyStraight() {
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333) {
            method_7488(hit);
        }
        if (!method_31481()) {
            class_243 v = method_18798();
            method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        }
    }
}
