/* Stand-in for Minecraft 1.21.5's PlayerEntity (intermediary name class_1657): a player with inventory, abilities and item cooldowns, plus the game's attack/use flows. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796(this);

    /** A player of that name (its UUID is the offline-mode one for the name). */
    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The player's tick (mixins target it). */
    @Override
    public void tick() {
        super.tick();
    }

    /** The player leaves its world (mixins target it). */
    @Override
    public void remove() {
        super.remove();
    }

    /** After the living tick, each carried stack's item gets its inventory tick. */
    @Override
    public void method_5773() {
        super.method_5773();
        tickInventory();
    }

    /** A player's movement comes from its client, so the server does not move it by its velocity. */
    @Override
    void move() {
    }

    @Override
    float eyeHeight() {
        return 1.62f;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** getInventory() */
    public class_1661 method_31548() {
        return inventory;
    }

    /** getAbilities() */
    public class_1656 method_31549() {
        return abilities;
    }

    /** getItemCooldownManager() */
    public class_1796 method_7357() {
        return cooldowns;
    }

    /** sendMessage(message, overlay): chat, or the action bar when overlay; a player without a connection shows nothing. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    @Override
    class_1799 equipped(class_1304 slot) {
        return inventory.method_5438(slot == class_1304.field_6173 ? inventory.getSelectedSlot() : class_1661.OFF_HAND);
    }

    @Override
    void equip(class_1304 slot, class_1799 stack) {
        inventory.method_5447(slot == class_1304.field_6173 ? inventory.getSelectedSlot() : class_1661.OFF_HAND, stack);
    }

    // ---- host side: what the game does when the player acts ----

    /** Host side: every carried stack's item gets inventoryTick (with the hand slot for the selected and off-hand slots). */
    public void tickInventory() {
        if (!(method_37908() instanceof class_3218 world)) {
            return;
        }
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                class_1304 slot = i == inventory.getSelectedSlot() ? class_1304.field_6173 : i == class_1661.OFF_HAND ? class_1304.field_6171 : null;
                stack.method_7909().method_7888(stack, world, this, slot);
            }
        }
    }

    /** Host side: the player attacks: swing, damage the target by 1 + the held item's attack damage, then the item's postHit if it took the hit. */
    public boolean attack(class_1297 target) {
        method_6104(class_1268.field_5808);
        if (!(target instanceof class_1309 living) || !(method_37908() instanceof class_3218 world)) {
            return false;
        }
        class_1799 stack = method_6047();
        float amount = 1.0f + stack.method_7909().getAttackDamage();
        if (!living.method_64397(world, world.method_48963().method_48802(this), amount)) {
            return false;
        }
        stack.method_7909().method_7873(stack, living, this);
        return true;
    }

    /** Host side: the player uses the item in that hand (nothing while the item cools down); the item may start a use (releaseUse ends it). */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || cooldowns.method_7904(stack)) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7836(method_37908(), this, hand);
    }

    /** Host side: the player uses the item in that hand on the block at pos. */
    public class_1269 useOnBlock(class_2338 pos, class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || cooldowns.method_7904(stack)) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7884(new class_1838(method_37908(), this, hand, pos));
    }

    /** Host side: the player interacts with an entity: the mob's own reaction first, then the held item's use on it. */
    public class_1269 interactWith(class_1297 entity, class_1268 hand) {
        if (entity instanceof class_1308 mob) {
            class_1269 result = mob.method_5992(this, hand);
            if (result != class_1269.field_5811 && result != class_1269.field_5814) {
                return result;
            }
        }
        class_1799 stack = method_5998(hand);
        if (entity instanceof class_1309 living && !stack.method_7960()) {
            return stack.method_7909().method_7847(stack, this, living, hand);
        }
        return class_1269.field_5811;
    }
}
