/*
 * Uses Ethan's Remote and the plain items through a test game as a player would. It then checks
 * the returned use results, the battery stack counts, chat lines and the Slowness on villagers
 * placed along +Z. One battery reloads the remote for five shots, shots are 200 ticks apart, and
 * the ray slows only the first living entity within 20 blocks.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** J2 (the plain items) and J17 (Ethan's Remote), used by the player as the game does. */
class RemoteTest {
    private final TestGame game = new TestGame();

    /** A villager standing on stone at x 0.5 and the given z: on the player's line of sight (yaw 0 looks toward +Z). */
    private class_1646 villagerAt(double z) {
        // The block under the given coordinates becomes stone, so the villager stands at y 64.
        game.world.method_8501(class_2338.method_49637(0.5, 63, z), class_2246.field_10445.method_9564());
        class_1646 villager = class_1299.VILLAGER.method_5883(game.world);
        villager.method_5814(0.5, 64.0, z);
        game.world.method_8649(villager);
        return villager;
    }

    private class_1799 batteries(int slot, int count) {
        class_1799 stack = new class_1799(EnderSaiTeleporter.BATTERY_ITEM, count);
        // The same stack object is placed in the slot, so tests read its count to see what the
        // remote consumed.
        game.player.method_31548().method_5447(slot, stack);
        return stack;
    }

    private class_1269 use() {
        return game.player.useItem(class_1268.field_5808);
    }

    /** The remote's effect, fresh: Slowness amplifier 255 for 100 ticks. */
    private static boolean slowed(class_1309 entity) {
        class_1293 slowness = entity.method_6112(class_1294.field_5909);
        // Both the amplifier and an untouched 100-tick duration must match, so an effect that has
        // already ticked fails the check.
        return slowness != null && slowness.method_5578() == 255 && slowness.method_5584() == 100;
    }

    private long count(String message) {
        // Counts exact matches across all chat lines, which tells one reload message from two.
        return game.messages().stream().filter(message::equals).count();
    }

    @Test
    void plainItemsShowTheGlintAndTheBatteryHasNoBehaviour() {
        for (class_1792 item : List.of(EnderSaiTeleporter.END_STONE_STICK_ITEM, EnderSaiTeleporter.HEART_OF_ENDERMAN_ITEM,
                EnderSaiTeleporter.SOUL_ITEM, EnderSaiTeleporter.ORGANISM_LIKE_SUBSTANCE_ITEM,
                EnderSaiTeleporter.NETHERITE_PLATED_GOLD_SWORD_ITEM, EnderSaiTeleporter.HAUNTING_BLADE_ITEM)) {
            // Each of the six plain items shows the enchantment glint on a fresh stack.
            assertTrue(item.method_7886(new class_1799(item)), item.toString());
        }
        class_1799 battery = game.hold(EnderSaiTeleporter.BATTERY_ITEM);
        assertFalse(EnderSaiTeleporter.BATTERY_ITEM.method_7886(battery));
        // Using a battery returns the same result as a refused remote use, leaves the stack at 1
        // and sends no message.
        assertEquals(class_1269.field_5811, use());
        assertEquals(1, battery.method_7947());
        assertEquals(List.of(), game.messages());
    }

    @Test
    void remoteTakesABatteryOnFirstUseAndSlowsTheEntityItPointsAt() {
        class_1646 villager = villagerAt(6.5);
        class_1799 battery = batteries(5, 3);
        game.hold(EnderSaiTeleporter.ETHANS_REMOTE_ITEM);

        // The first use both loads from a battery and fires, in the same click.
        assertEquals(class_1269.field_5812, use());

        assertEquals(2, battery.method_7947());
        assertEquals("Remote reloaded.", game.lastMessage());
        assertTrue(slowed(villager));
        // After 100 ticks the slowness has run out and is gone.
        game.ticks(100);
        assertNull(villager.method_6112(class_1294.field_5909));
    }

    @Test
    void reloadWithoutBatteriesFailsAndCreativeNeedsNone() {
        class_1646 villager = villagerAt(6.5);
        game.hold(EnderSaiTeleporter.ETHANS_REMOTE_ITEM);

        // With no battery the use is refused, says so in chat, and slows nothing.
        assertEquals(class_1269.field_5811, use());
        assertEquals("Out of batteries!", game.lastMessage());
        assertNull(villager.method_6112(class_1294.field_5909));

        // The failed reload set no cooldown: a battery found at once makes the next click fire.
        class_1799 battery = batteries(40, 1);
        assertEquals(class_1269.field_5812, use());
        assertTrue(battery.method_7960());
        assertTrue(slowed(villager));

        // In creative mode a new remote reloads without touching the batteries.
        game.ticks(200);
        battery = batteries(7, 1);
        game.player.method_31549().field_7477 = true;
        game.hold(EnderSaiTeleporter.ETHANS_REMOTE_ITEM);
        // The fresh remote still needs loading, but in creative mode the battery count stays at 1.
        assertEquals(class_1269.field_5812, use());
        assertEquals(1, battery.method_7947());
        assertEquals("Remote reloaded.", game.lastMessage());
        assertTrue(slowed(villager));
    }

    @Test
    void cooldownRefusesUseForTenSecondsAndABatteryGivesFiveShots() {
        class_1646 villager = villagerAt(6.5);
        class_1799 battery = batteries(5, 2);
        game.hold(EnderSaiTeleporter.ETHANS_REMOTE_ITEM);

        assertEquals(class_1269.field_5812, use());
        assertEquals(1, battery.method_7947());
        // 199 ticks after the first shot is one tick short of the 200-tick cooldown.
        game.ticks(199);
        assertNull(villager.method_6112(class_1294.field_5909)); // the first shot's slowness ran out
        use();
        assertNull(villager.method_6112(class_1294.field_5909), "still cooling down at 199 ticks");

        // The 200th tick ends the cooldown. Shots 2 to 5 each fire and are followed by a full
        // 200-tick wait.
        game.ticks(1);
        for (int shot = 2; shot <= 5; shot++) {
            assertEquals(class_1269.field_5812, use());
            assertTrue(slowed(villager), "shot " + shot);
            game.ticks(200);
        }
        assertEquals(1, battery.method_7947(), "five shots from the first battery");
        assertEquals(1, count("Remote reloaded."));

        // The sixth use finds the remote empty and takes the second battery.
        use();
        assertTrue(battery.method_7960());
        assertEquals(2, count("Remote reloaded."));
    }

    @Test
    void rayAffectsOnlyTheFirstLivingEntityWithinTwentyBlocks() {
        class_1646 dead = villagerAt(2.5);
        // At zero health this villager counts as dead, and the ray passes it by.
        dead.method_6033(0.0f);
        class_1646 first = villagerAt(5.5);
        class_1646 second = villagerAt(9.5);
        batteries(5, 1);
        game.hold(EnderSaiTeleporter.ETHANS_REMOTE_ITEM);

        use();
        assertNull(dead.method_6112(class_1294.field_5909));
        assertTrue(slowed(first));
        assertNull(second.method_6112(class_1294.field_5909));

        // Turned round, a villager 21.5 blocks off stands beyond the ray's 20 blocks.
        class_1646 far = villagerAt(-21.0);
        game.player.method_36456(180.0f);
        game.ticks(200);
        // The use still succeeds even though no entity is in range.
        assertEquals(class_1269.field_5812, use());
        assertNull(far.method_6112(class_1294.field_5909));
    }
}
