/* Stand-in for Minecraft 1.21.5's Item (intermediary name class_1792): an item kind; the use/hit hooks do nothing unless overridden. */
package net.minecraft;

public class class_1792 {
    /** Item.Settings: what an item is built from. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        class_5321<class_1792> registryKey;
        float attackDamage;

        /** maxCount(count) */
        public class_1793 method_7889(int count) {
            this.maxCount = count;
            return this;
        }

        /** maxDamage(damage): a damageable item stacks to one. */
        public class_1793 method_7895(int damage) {
            this.maxDamage = damage;
            this.maxCount = 1;
            return this;
        }

        /** registryKey(key): the id the item is built with. */
        public class_1793 method_63686(class_5321<class_1792> key) {
            this.registryKey = key;
            return this;
        }

        /** sword(material, attackDamage, attackSpeed): durability from the material, attack damage on top of the holder's base (speed is not modelled). */
        public class_1793 method_66333(class_9886 material, float attackDamage, float attackSpeed) {
            method_7895(material.durability());
            this.attackDamage = attackDamage + material.attackDamageBonus();
            return this;
        }
    }

    private final class_5321<class_1792> registryKey;
    final int maxCount;
    final int maxDamage;
    private final float attackDamage;

    public class_1792(class_1793 settings) {
        if (settings.registryKey == null) {
            throw new NullPointerException("Item id not set");
        }
        this.registryKey = settings.registryKey;
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.attackDamage = settings.attackDamage;
    }

    /** Host side: the attack damage modifier the item adds to its holder's base damage (0 for non-weapons). */
    public float getAttackDamage() {
        return attackDamage;
    }

    /** use(world, user, hand) */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** useOnBlock(context) */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** useOnEntity(stack, user, entity, hand) */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** postHit(stack, target, attacker): called after the holder hit target. */
    public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
    }

    /** inventoryTick(stack, world, entity, slot): each tick for every stack an entity carries (slot null off the equipment slots). */
    public void method_7888(class_1799 stack, class_3218 world, class_1297 entity, class_1304 slot) {
    }

    /** usageTick(world, user, stack, remainingUseTicks): each tick while the item is being used. */
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
    }

    /** onStoppedUsing(stack, world, user, remainingUseTicks): the user released the item early. */
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    /** getMaxUseTime(stack, user) */
    public int method_7881(class_1799 stack, class_1309 user) {
        return 0;
    }

    /** getUseAction(stack) */
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    /** hasGlint(stack) */
    public boolean method_7886(class_1799 stack) {
        return false;
    }

    /** getDefaultStack() */
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public String toString() {
        return registryKey.method_29177().toString();
    }
}
