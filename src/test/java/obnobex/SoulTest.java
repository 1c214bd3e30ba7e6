/*
 * Drives the Haunting Blade through attacks, use, key presses and /soul commands in fresh test
 * games. It reads the blade's soul count through SoulManager, along with chat lines, effects and
 * spawned entities. Kills add souls by kind of mob, capped at 500. Leap, slash, ghost and mount
 * cost 10, 15, 25 and 50 souls, and each is refused with a message when the count is short.
 * Commands and keys find a blade anywhere in the inventory, but the soul-block speed needs it in a
 * hand. Soul set needs permission level 2 and a value from 0 to 500.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1571;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_304;

import obnobex.entity.GhostCompanionEntity;
import obnobex.util.SoulManager;

import org.junit.jupiter.api.Test;

/** J7 (kills, menu, soul sand) and J8 (abilities from /soul and keys G/Y/J/K, /soul set). */
class SoulTest {
    /**
     * The chat line /soul sends when no blade is found; the set subcommand sends its own,
     * different line.
     */
    private static final String NO_BLADE = "You need to have a Haunting Blade in your inventory to use soul abilities.";

    /**
     * Generic over the entity type, so callers get back the concrete type, such as the ghost
     * companion.
     */
    private static <T extends class_1309> T spawn(TestGame game, class_1299<T> type, double x, double z) {
        T entity = type.method_5883(game.world);
        entity.method_5814(x, 64.0, z);
        game.world.method_8649(entity);
        return entity;
    }

    /** The player kills the entity with the held item in one hit (its health is set low first). */
    private static int soulsForKill(TestGame game, class_1799 blade, class_1299<? extends class_1309> type) {
        // Placed at z 2.5 in front of the player, within reach of one attack.
        class_1309 target = spawn(game, type, 0.5, 2.5);
        // Health is set to 1 so a single hit kills, whatever the type's maximum health.
        target.method_6033(1.0f);
        int before = SoulManager.getSouls(blade);
        assertTrue(game.player.attack(target));
        assertTrue(target.method_29504());
        // Returns the gain rather than the total, since earlier kills in the same game have
        // already added souls.
        return SoulManager.getSouls(blade) - before;
    }

    private static void press(TestGame game, class_304 key) {
        key.setPressed(true);
        game.client.tick();
        key.setPressed(false);
        game.ticks(1);
    }

    private static <T extends class_1297> List<? extends T> inWorld(TestGame game, class_1299<T> type) {
        // Every entity of the type in the world, with a filter that matches all.
        return game.world.method_18198(type, e -> true);
    }

    @Test
    void killGivesSoulsUseShowsMenuSoulSandGivesSpeed() {
        TestGame game = new TestGame();
        class_1799 blade = game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        class_1309 villager = spawn(game, class_1299.VILLAGER, 0.5, 2.5);

        game.player.attack(villager); // 13 damage: the villager lives, no souls
        assertEquals(0, SoulManager.getSouls(blade));
        game.player.attack(villager);
        assertTrue(villager.method_29504());
        // A villager kill adds 5 souls; chat reports the gain and the new total out of 500.
        assertEquals(5, SoulManager.getSouls(blade));
        assertEquals("+5 souls (5/500)", game.lastMessage());

        // Using the blade prints the soul total and the ability menu to chat.
        game.player.useItem(class_1268.field_5808);
        assertTrue(game.messages().contains("Current Souls: 5/500"));
        assertTrue(game.messages().contains("2. Spectral Beam (15 souls) - Y key"));

        // Soul sand at (0, 63, 0), below the player. One tick later, holding the blade gives Speed
        // at amplifier 2.
        game.world.method_8501(new class_2338(0, 63, 0), class_2246.field_10114.method_9564());
        game.ticks(1);
        class_1293 speed = game.player.method_6112(class_1294.field_5904);
        assertEquals(2, speed.method_5578());
    }

    @Test
    void soulValueByKindAndHealthCappedAt500() {
        TestGame game = new TestGame();
        class_1799 blade = game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        assertEquals(20, soulsForKill(game, blade, class_1299.field_6119)); // wither
        assertEquals(5, soulsForKill(game, blade, class_1299.VILLAGER));
        assertEquals(1, soulsForKill(game, blade, class_1299.field_28315)); // an animal
        assertEquals(2, soulsForKill(game, blade, class_1299.field_6076)); // any other mob
        assertEquals(4, soulsForKill(game, blade, EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE)); // 2 x 40/20 hp

        // At 490, the next wither is worth 20 but only 10 fit under the cap. The chat line still
        // reports +20 while the total shows 500.
        game.command("soul set 490", 2);
        assertEquals(10, soulsForKill(game, blade, class_1299.field_6119));
        assertEquals("+20 souls (500/500)", game.lastMessage());
    }

    @Test
    void soulSandSpeedOnlyOnSoulBlocksWithBladeInHand() {
        TestGame game = new TestGame();
        game.player.method_31548().method_5447(5, new class_1799(EnderSaiTeleporter.HAUNTING_BLADE_ITEM));
        game.world.method_8501(new class_2338(0, 63, 0), class_2246.field_22090.method_9564());
        game.ticks(1);
        assertFalse(game.player.method_6059(class_1294.field_5904), "blade carried, not held");

        // The same stack placed in the off hand now counts, and soul soil works as well as soul
        // sand.
        game.player.method_6122(class_1268.field_5810, game.player.method_31548().method_5438(5));
        game.ticks(1);
        assertTrue(game.player.method_6059(class_1294.field_5904), "soul soil, blade in the off hand");

        // A second game with no soul block under the player, so the held blade gives no speed.
        TestGame stone = new TestGame();
        stone.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        stone.ticks(1);
        assertFalse(stone.player.method_6059(class_1294.field_5904));
    }

    @Test
    void abilitiesFromKeysGYJKAndCommands() {
        TestGame game = new TestGame();
        class_1799 blade = game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        // The command returns 1 on success; the second argument is the permission level it runs
        // with.
        assertEquals(1, game.command("soul set 500", 2));
        assertEquals("Souls set to 500/500", game.lastMessage());

        press(game, ModKeyBindings.SOUL_LEAP);
        assertEquals(490, SoulManager.getSouls(blade));
        class_243 v = game.player.method_18798(); // looking along +Z: look * 2 + 1.5 up
        assertEquals(0.0, v.field_1352, 1e-9);
        assertEquals(1.5, v.field_1351, 1e-9);
        assertEquals(2.0, v.field_1350, 1e-9);

        class_1309 target = spawn(game, class_1299.VILLAGER, 0.5, 5.0);
        // Slash costs 15. The beam deals 8 + 0.2 × souls left, so 8 + 475 × 0.2 = 103, which kills
        // the villager at z 5.
        press(game, ModKeyBindings.SOUL_SLASH);
        assertEquals(475, SoulManager.getSouls(blade));
        assertTrue(target.method_29504());
        assertEquals("Spectral blade beam activated! (Damage: 103.0)", game.lastMessage());

        // Ghost costs 25 and spawns one companion named Wandering Ghost.
        press(game, ModKeyBindings.SOUL_GHOST);
        assertEquals(450, SoulManager.getSouls(blade));
        List<? extends GhostCompanionEntity> ghosts = inWorld(game, EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE);
        assertEquals(1, ghosts.size());
        assertEquals("Wandering Ghost", ghosts.get(0).method_5477().getString());

        // Mount costs 50, spawns a ghast and seats the player on it.
        press(game, ModKeyBindings.SOUL_MOUNT);
        assertEquals(400, SoulManager.getSouls(blade));
        List<? extends class_1571> ghasts = inWorld(game, class_1299.field_6107);
        assertEquals(1, ghasts.size());
        assertSame(ghasts.get(0), game.player.method_5854());

        // Running all four abilities by command costs another 10 + 15 + 25 + 50 = 100, so 400
        // becomes 300, and adds one more ghost and one more ghast.
        for (String ability : List.of("leap", "slash", "ghost", "mount")) {
            assertEquals(1, game.command("soul " + ability));
        }
        assertEquals(300, SoulManager.getSouls(blade));
        assertEquals(2, inWorld(game, EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE).size());
        assertEquals(2, inWorld(game, class_1299.field_6107).size());
    }

    @Test
    void eachAbilityCostsItsPriceOrSaysNotEnoughSouls() {
        TestGame game = new TestGame();
        class_1799 blade = game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        String[] abilities = {"leap", "slash", "ghost", "mount"};
        int[] costs = {10, 15, 25, 50};
        for (int i = 0; i < abilities.length; i++) {
            // One soul short: refused with the price in chat, and nothing is spent.
            game.command("soul set " + (costs[i] - 1), 2);
            game.command("soul " + abilities[i]);
            assertEquals("Not enough souls! Need " + costs[i] + " souls.", game.lastMessage());
            assertEquals(costs[i] - 1, SoulManager.getSouls(blade));

            // Exactly the price: accepted, leaving 0.
            game.command("soul set " + costs[i], 2);
            game.command("soul " + abilities[i]);
            assertEquals(0, SoulManager.getSouls(blade), abilities[i]);
        }
        // The refused calls spawned nothing and set nothing off: one ghost, one ghast.
        assertEquals(1, inWorld(game, EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE).size());
        assertEquals(1, inWorld(game, class_1299.field_6107).size());
    }

    @Test
    void beamDamageFollowsSoulsLeftAndSparesGhostCompanions() {
        TestGame game = new TestGame();
        game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        // The ghost at z 3 lies on the beam's path yet keeps its full 40 health.
        GhostCompanionEntity ghost = spawn(game, EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE, 0.5, 3.0);
        // At the beam's far end: only the last beam point (9.5 blocks out, 1-block box) reaches it.
        class_1309 far = spawn(game, class_1299.VILLAGER, 0.5, 10.7);
        // 40 − 15 leaves 25 souls, so the beam deals 13 and the villager drops to 7.
        game.command("soul set 40", 2);
        game.command("soul slash");
        assertEquals("Spectral blade beam activated! (Damage: 13.0)", game.lastMessage()); // 8 + 25 * 0.2
        assertEquals(7.0f, far.method_6032(), 1e-4);
        assertEquals(40.0f, ghost.method_6032());
    }

    @Test
    void beamSparesTheMountItsUserRides() {
        TestGame game = new TestGame();
        game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        // 65 − 50 for the mount leaves exactly the 15 that the slash costs.
        game.command("soul set 65", 2);
        game.command("soul mount");
        class_1309 mount = (class_1309) game.player.method_5854();
        game.player.method_36457(60); // looking down through it
        game.command("soul slash");
        assertEquals(mount.method_6063(), mount.method_6032());
    }

    @Test
    void soulSetNeedsLevel2AndRangeAndEveryPathNeedsABlade() {
        TestGame game = new TestGame();
        class_1799 blade = game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM);
        // Level 1 is refused, and 501 and -1 fall outside 0 to 500. None of these changes the
        // count; 0 itself is accepted.
        assertEquals(0, game.command("soul set 100", 1));
        assertEquals(0, game.command("soul set 501", 2));
        assertEquals(0, game.command("soul set -1", 2));
        assertEquals(0, SoulManager.getSouls(blade));
        assertEquals(1, game.command("soul set 0", 2));

        // A blade elsewhere in the inventory is found by the command and by the key.
        game.player.method_31548().method_5447(0, class_1799.field_8037);
        game.player.method_31548().method_5447(7, blade);
        game.command("soul set 20", 2);
        press(game, ModKeyBindings.SOUL_LEAP);
        // 20 − 10 for the leap, paid from the blade in slot 7.
        assertEquals(10, SoulManager.getSouls(blade));

        game.player.method_31548().method_5447(7, class_1799.field_8037);
        // With no blade anywhere, both the ability command and the set command fail, each with its
        // own message.
        assertEquals(0, game.command("soul leap"));
        assertEquals(NO_BLADE, game.lastMessage());
        assertEquals(0, game.command("soul set 5", 2));
        assertEquals("You need to have a Haunting Blade in your inventory to set souls.", game.lastMessage());
        // The key path fails silently: no new chat line and no mount.
        int said = game.messages().size();
        press(game, ModKeyBindings.SOUL_MOUNT);
        assertEquals(said, game.messages().size());
        assertNull(game.player.method_5854());
    }
}
