/* Stand-in for Minecraft 1.21.5's LivingEntity (intermediary name class_1309): health, damage, attackers, status effects, held items and item use. */
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final class_5132 attributes;
    private float health;
    private int deathTime;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;
    private int lastAttackTime;
    private class_1268 activeHand = class_1268.field_5808;
    private class_1799 activeItem = class_1799.field_8037;
    private int itemUseTimeLeft;

    /** jumping */
    protected boolean field_6282;
    /** Ticks left of the current arm swing (set by swinging or attacking). */
    public int field_6251;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = class_5135.method_26873(type);
        this.health = method_6063();
    }

    double attribute(class_1320 attribute) {
        return attributes.value(attribute);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6251 > 0) {
            field_6251--;
        }
        effects.values().removeIf(effect -> !effect.tick());
        if (method_29504()) {
            if (++deathTime == 20 && !(this instanceof class_1657)) {
                method_31472();
            }
            return;
        }
        tickActiveItem();
        if (method_5854() == null) {
            move();
        }
    }

    /** Moves by the velocity, lands on blocks below, then gravity and drag act. */
    void move() {
        class_243 v = method_18798();
        double nx = method_23317() + v.field_1352, ny = method_23318() + v.field_1351, nz = method_23321() + v.field_1350;
        double vy = v.field_1351;
        if (vy < 0 && !method_37908().method_22347(class_2338.method_49637(nx, ny, nz))) {
            ny = Math.floor(ny) + 1;
            vy = 0;
        }
        method_5814(nx, ny, nz);
        double drag = method_24828() ? 0.6 : 0.91;
        method_18800(v.field_1352 * drag, (noGravity() ? vy : vy - 0.08) * 0.98, v.field_1350 * drag);
    }

    /** A living entity saves its health. */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        nbt.method_10583("Health").ifPresent(h -> health = h);
    }

    // ---- health and damage ----

    /** getHealth() */
    public float method_6032() {
        return health;
    }

    /** setHealth(health): kept within 0..max health. */
    public void method_6033(float health) {
        this.health = Math.max(0, Math.min(health, method_6063()));
    }

    /** getMaxHealth() */
    public float method_6063() {
        return (float) attribute(class_5134.field_23716);
    }

    /** heal(amount) */
    public void method_6025(float amount) {
        if (!method_29504()) {
            method_6033(health + amount);
        }
    }

    /** isDead() */
    public boolean method_29504() {
        return health <= 0;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    /** damage(world, source, amount) */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return damage(world, source, amount);
    }

    /** Lowers health by the amount and records the attacker; false when already dead or gone. */
    public boolean damage(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        method_6033(health - amount);
        if (source.method_5529() instanceof class_1309 by && by != this) {
            attacker = by;
            lastAttackedTime = field_6012;
            by.attacking = this;
            by.lastAttackTime = by.field_6012;
        }
        return true;
    }

    /** getAttacker(): who last hurt this entity, within the last 100 ticks. */
    public class_1309 method_6065() {
        return attacker != null && field_6012 - lastAttackedTime <= 100 ? attacker : null;
    }

    /** getAttacking(): whom this entity last hurt, within the last 100 ticks. */
    public class_1309 method_6052() {
        return attacking != null && field_6012 - lastAttackTime <= 100 ? attacking : null;
    }

    /** canTarget(target): a living target that can take damage. */
    public boolean method_18395(class_1309 target) {
        return target != this && target.method_5805()
                && !(target instanceof class_1657 player && player.method_31549().field_7477);
    }

    /** canSee(entity): no block between the eyes. */
    public boolean method_6057(class_1297 entity) {
        if (entity.method_37908() != method_37908()) {
            return false;
        }
        class_3959 ray = new class_3959(method_33571(), entity.method_33571(), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this);
        return method_37908().method_17742(ray).method_17783() == class_239.class_240.field_1333;
    }

    /** teleport(x, y, z, particleEffects): only to a spot where the body fits (air at feet and head). */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        class_2338 feet = class_2338.method_49637(x, y, z);
        if (!method_37908().method_22347(feet) || !method_37908().method_22347(feet.method_10084())) {
            return false;
        }
        method_5814(x, y, z);
        return true;
    }

    // ---- status effects ----

    /** addStatusEffect(effect): kept unless a stronger or longer one of the kind is active. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        if (old != null && (old.method_5578() > effect.method_5578()
                || old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584())) {
            return false;
        }
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** removeStatusEffect(effect): true when one was active. */
    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    /** hasStatusEffect(effect) */
    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    /** getStatusEffect(effect), or null. */
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    // ---- held items ----

    static class_1304 slotOf(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    class_1799 equipped(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    void equip(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getStackInHand(hand) */
    public class_1799 method_5998(class_1268 hand) {
        return equipped(slotOf(hand));
    }

    /** setStackInHand(hand, stack) */
    public void method_6122(class_1268 hand, class_1799 stack) {
        equip(slotOf(hand), stack);
    }

    /** equipStack(slot, stack) */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equip(slot, stack);
    }

    /** getMainHandStack() */
    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    /** getOffHandStack() */
    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    /** isHolding(item): in either hand. */
    public boolean method_24518(class_1792 item) {
        return method_6047().method_31574(item) || method_6079().method_31574(item);
    }

    /** swingHand(hand) */
    public void method_6104(class_1268 hand) {
        field_6251 = 6;
    }

    // ---- item use ----

    /** setCurrentHand(hand): starts using the stack in that hand for its max use time. */
    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || method_6115()) {
            return;
        }
        activeHand = hand;
        activeItem = stack;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    /** isUsingItem() */
    public boolean method_6115() {
        return !activeItem.method_7960();
    }

    /** getActiveItem() */
    public class_1799 method_6030() {
        return activeItem;
    }

    /** Each tick of use calls the item's usageTick; the use ends when the stack left the hand or the time ran out. */
    private void tickActiveItem() {
        if (!method_6115()) {
            return;
        }
        if (method_5998(activeHand) != activeItem) {
            activeItem = class_1799.field_8037;
            return;
        }
        activeItem.method_7909().method_7852(method_37908(), this, activeItem, itemUseTimeLeft);
        if (--itemUseTimeLeft <= 0) {
            activeItem = class_1799.field_8037;
        }
    }

    /** Host side: the use key is let go: the item's onStoppedUsing runs with the use ticks left. */
    public boolean releaseUse() {
        if (!method_6115()) {
            return false;
        }
        class_1799 stack = activeItem;
        boolean result = stack.method_7909().method_7840(stack, method_37908(), this, itemUseTimeLeft);
        activeItem = class_1799.field_8037;
        return result;
    }
}
