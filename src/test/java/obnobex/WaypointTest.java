/*
 * Drives the waypoint feature end to end through TestGame: chat commands, server ticks for the
 * teleport countdown, the thrown Vanish Point entity, and the sneak-use screen. Waypoints live on
 * the Vanish Point stack itself, and waypointNames reads them back from that stack after each
 * step. Each test builds a fresh game, and commands and button presses take effect only through
 * the server ticks that follow. Refusals are checked by the command's return value (0) and by the
 * player's last chat message.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import obnobex.entity.EnderSaiTeleporterEntity;
import obnobex.screen.WaypointScreen;
import obnobex.util.TeleportCountdown;
import obnobex.util.WaypointManager;

import org.junit.jupiter.api.Test;

/** J3-J6: waypoint commands, the teleport countdown, the thrown Vanish Point and the waypoint screen. */
class WaypointTest {
    /**
     * This is the message all three subcommands give when the player carries no Vanish Point.
     */
    private static final String NEED = "You need to have a Vanish Point in your inventory to use waypoints.";

    /** A game whose player carries a Vanish Point in inventory slot 5 (not in a hand). */
    private static TestGame gameWithVanishPoint() {
        TestGame game = new TestGame();
        // Slot 5 is not the selected slot, so these tests check that the commands find the item
        // anywhere in the inventory.
        game.player.method_31548().method_5447(5, new class_1799(EnderSaiTeleporter.VANISH_POINT_ITEM));
        return game;
    }

    private static List<String> waypointNames(class_1799 stack) {
        // Reads the stack's data component, falling back to the default when the stack has none,
        // so a new stack lists no waypoints.
        return WaypointManager.getWaypoints(stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461())
                .stream().map(WaypointManager.Waypoint::getName).toList();
    }

    private static void assertAt(TestGame game, double x, double y, double z) {
        // Exact equality works because a teleport lands on a block centre.
        assertEquals(new class_243(x, y, z), game.player.method_19538());
    }

    @Test
    void j3WaypointCommandsAddRemoveAndTpByTheirNumbers() {
        TestGame game = gameWithVanishPoint();
        // Keeps the slot-5 stack; the commands store their waypoints on it, so the name checks
        // read from it.
        class_1799 vanishPoint = game.player.method_31548().method_5438(5);

        assertEquals(1, game.command("waypoint add home"));
        assertEquals("Waypoint 'home' added at current location.", game.lastMessage());
        // 'mine' is saved from (10.3, 70, -3.7); later the teleport lands at the centre of that
        // block: 10 + 0.5 = 10.5 and -4 + 0.5 = -3.5.
        game.player.method_5814(10.3, 70.0, -3.7);
        game.command("waypoint add mine");
        assertEquals(List.of("home", "mine"), waypointNames(vanishPoint));

        // Numbers are 1-based and shift on removal, so 'mine' becomes number 1, which is why the
        // teleport below uses 1.
        game.command("waypoint remove 1");
        assertEquals("Waypoint 'home' removed.", game.lastMessage());
        assertEquals(List.of("mine"), waypointNames(vanishPoint));

        game.player.method_5814(0.5, 64.0, 0.5);
        assertEquals(1, game.command("waypoint tp 1"));
        assertEquals("Teleporting to 'mine' in 5 seconds. Don't move!", game.lastMessage());
        // One hundred ticks match the five seconds the message announces.
        game.ticks(100);
        assertAt(game, 10.5, 70.0, -3.5);
    }

    @Test
    void j4CountdownTellsTheSecondsAndTeleportsToTheBlockCentreAt100Ticks() {
        TestGame game = gameWithVanishPoint();
        game.player.method_5814(-7.2, 66.0, 3.9);
        game.command("waypoint add camp");
        game.player.method_5814(0.5, 64.0, 0.5);
        game.command("waypoint tp 1");
        int before = game.messages().size();

        // After 99 ticks the player has not moved and has seen one message per remaining second;
        // the 100th tick performs the teleport.
        game.ticks(99);
        assertAt(game, 0.5, 64.0, 0.5);
        assertEquals(List.of("Teleporting in 4...", "Teleporting in 3...", "Teleporting in 2...", "Teleporting in 1..."),
                game.messages().subList(before, game.messages().size()));
        game.ticks(1);
        // The saved point (-7.2, 66, 3.9) lies in block (-8, 66, 3), whose centre is (-7.5, 66,
        // 3.5).
        assertAt(game, -7.5, 66.0, 3.5);
        assertEquals("Teleported to 'camp'!", game.lastMessage());
        assertFalse(TeleportCountdown.isCountingDown(game.player));
    }

    @Test
    void j5ThrownVanishPointMovesItsOwnerToTheBlockItHitsAndComesBack() {
        TestGame game = new TestGame();
        // Builds a stone wall 7 wide and 11 high at z = 6, across the throw's path, so the
        // projectile hits a block.
        for (int x = -3; x <= 3; x++)
            for (int y = 60; y <= 70; y++)
                game.world.method_8501(new class_2338(x, y, 6), class_2246.field_10445.method_9564());
        class_1799 held = game.hold(EnderSaiTeleporter.VANISH_POINT_ITEM);

        assertEquals(class_1269.field_5812, game.player.useItem(class_1268.field_5808));
        // The throw uses up the single-item stack in the hand.
        assertTrue(held.method_7960());
        // Searches a box 10 blocks around the player; exactly one projectile must exist, and it
        // must be owned by the player.
        List<EnderSaiTeleporterEntity> thrown = game.world.method_8390(EnderSaiTeleporterEntity.class,
                game.player.method_5829().method_1014(10), e -> true);
        assertEquals(1, thrown.size());
        assertSame(game.player, thrown.get(0).method_24921());

        // Ten ticks are enough to cover the 6 blocks to the wall; the entity is then removed.
        game.ticks(10);
        assertTrue(thrown.get(0).method_31481());
        // z is exactly 6.0, the near face of the wall block, so the owner is placed against the
        // wall rather than inside it.
        assertEquals(6.0, game.player.method_23321(), 1e-9);
        assertEquals(0.5, game.player.method_23317(), 0.2);
        assertTrue(game.player.method_23318() > 64.5 && game.player.method_23318() < 66.0);
        // The item comes back to the main hand after landing.
        assertEquals(EnderSaiTeleporter.VANISH_POINT_ITEM, game.player.method_6047().method_7909());
    }

    @Test
    void j6SneakUseOpensTheScreenWhoseButtonsCreateAndTeleport() {
        TestGame game = new TestGame();
        class_1799 vanishPoint = game.hold(EnderSaiTeleporter.VANISH_POINT_ITEM);
        WaypointScreen screen = sneakUseOnClient(game, vanishPoint);
        game.client.render();
        nameField(screen).setText("base");
        screen.findButton("Create Waypoint").onPress();
        // Pressing Create closes the screen, but the confirmation appears only after a tick, when
        // the server handles the request.
        assertNull(class_310.method_1551().field_1755);
        game.ticks(1);
        assertEquals("Waypoint 'base' added at current location.", game.lastMessage());

        game.player.method_5814(5.5, 64.0, 5.5);
        screen = sneakUseOnClient(game, vanishPoint);
        // The button label shows the waypoint's block coordinates, floored from (0.5, 64, 0.5).
        screen.findButton("base (0, 64, 0)").onPress();
        game.ticks(1);
        assertEquals("Teleporting to 'base' in 5 seconds. Don't move!", game.lastMessage());
        // 1 + 99 ticks make the full 100; the player has been moved to (5.5, 64, 5.5), so reaching
        // the origin proves the teleport.
        game.ticks(99);
        assertAt(game, 0.5, 64.0, 0.5);
        // Teleporting to a waypoint does not remove it.
        assertEquals(List.of("base"), waypointNames(vanishPoint));
    }

    /** Sneak-use with a client-side world, as the client runs the item's use; returns the screen it opened. */
    private static WaypointScreen sneakUseOnClient(TestGame game, class_1799 stack) {
        class_1937 clientWorld = new class_1937(class_1937.field_25179, true) { };
        // Sneaking is switched on only for this one use and switched off again, so later ticks see
        // a player who is not sneaking.
        game.player.setSneaking(true);
        assertEquals(class_1269.field_5812, stack.method_7909().method_7836(clientWorld, game.player, class_1268.field_5808));
        game.player.setSneaking(false);
        return assertInstanceOf(WaypointScreen.class, class_310.method_1551().field_1755);
    }

    private static class_342 nameField(class_437 screen) {
        // The first text-field child is taken as the name field; orElseThrow fails the test if the
        // screen has none.
        return screen.children().stream().filter(w -> w instanceof class_342).map(w -> (class_342) w).findFirst().orElseThrow();
    }

    @Test
    void commandsRefuseASixthWaypointBadNumbersAndAPlayerWithoutVanishPoint() {
        TestGame game = new TestGame();
        // Without a Vanish Point, each subcommand returns 0 and gives the same message.
        assertEquals(0, game.command("waypoint add home"));
        assertEquals(NEED, game.lastMessage());
        assertEquals(0, game.command("waypoint tp 1"));
        assertEquals(NEED, game.lastMessage());
        assertEquals(0, game.command("waypoint remove 1"));
        assertEquals(NEED, game.lastMessage());

        class_1799 vanishPoint = game.hold(EnderSaiTeleporter.VANISH_POINT_ITEM);
        // The sixth add is refused, and the first five keep their order.
        for (String name : List.of("a", "b", "c", "d", "e", "f"))
            game.command("waypoint add " + name);
        assertEquals("Cannot add waypoint. Maximum of 5 waypoints allowed.", game.lastMessage());
        assertEquals(List.of("a", "b", "c", "d", "e"), waypointNames(vanishPoint));

        game.command("waypoint remove 2");
        assertEquals(List.of("a", "c", "d", "e"), waypointNames(vanishPoint));
        // After one removal the valid range shrinks to 1-4, and the message reports the current
        // count.
        game.command("waypoint remove 5");
        assertEquals("Invalid waypoint number. Use a number between 1 and 4", game.lastMessage());
        game.command("waypoint tp 5");
        assertEquals("Invalid waypoint index", game.lastMessage());
        // 0 is refused with a result of 0 and starts no countdown.
        assertEquals(0, game.command("waypoint tp 0"));
        assertFalse(TeleportCountdown.isCountingDown(game.player));
        // With 'b' removed, number 4 is now 'e'.
        game.command("waypoint tp 4");
        assertEquals("Teleporting to 'e' in 5 seconds. Don't move!", game.lastMessage());
        game.ticks(100);
        assertEquals("Teleported to 'e'!", game.lastMessage());
    }

    @Test
    void movingMoreThanHalfABlockCancelsTheCountdown() {
        TestGame game = gameWithVanishPoint();
        game.command("waypoint add home");
        // The player starts 20 blocks from the waypoint, so a finished teleport would be visible.
        game.player.method_5814(20.5, 64.0, 0.5);
        game.command("waypoint tp 1");
        // A 0.4 vertical shift stays within the tolerance, and the countdown keeps running.
        game.player.method_5814(20.5, 64.4, 0.5);
        game.ticks(1);
        assertTrue(TeleportCountdown.isCountingDown(game.player));
        // This spot is 0.6 in z from where the countdown started, more than half a block, so it
        // cancels.
        game.player.method_5814(20.5, 64.0, 1.1);
        game.ticks(1);
        assertEquals("Teleportation cancelled - you moved too much!", game.lastMessage());
        // A full 100 further ticks cause no teleport once the countdown has been cancelled.
        game.ticks(100);
        assertAt(game, 20.5, 64.0, 1.1);
    }

    @Test
    void blankNameOnTheScreenSendsNothing() {
        TestGame game = new TestGame();
        class_1799 vanishPoint = game.hold(EnderSaiTeleporter.VANISH_POINT_ITEM);
        WaypointScreen screen = sneakUseOnClient(game, vanishPoint);
        // A whitespace-only name leaves the screen open, sends no message and stores no waypoint.
        nameField(screen).setText("   ");
        screen.findButton("Create Waypoint").onPress();
        game.ticks(1);
        assertSame(screen, class_310.method_1551().field_1755);
        assertEquals(List.of(), game.messages());
        assertEquals(List.of(), waypointNames(vanishPoint));
        // Close is pressed so the screen does not stay open after the test.
        screen.findButton("Close").onPress();
    }

    @Test
    void secondThrowRefusedWhileTheFirstFliesAndAnEntityHitMovesTheCreativeOwner() {
        TestGame game = new TestGame();
        // Sets the ability flag that makes this owner the creative player of the test's name.
        game.player.method_31549().field_7477 = true;
        class_1799 held = game.hold(EnderSaiTeleporter.VANISH_POINT_ITEM);
        // The villager stands on stone at z 8.5 in the throw's path, so the projectile hits an
        // entity rather than a block.
        class_1297 villager = class_1299.VILLAGER.method_5883(game.world);
        villager.method_5814(0.5, 64.0, 8.5);
        game.world.method_8501(new class_2338(0, 63, 8), class_2246.field_10445.method_9564());
        game.world.method_8649(villager);

        game.player.useItem(class_1268.field_5808);
        // A second use while the first projectile flies is refused; there is still one projectile
        // and one item in the hand.
        assertEquals(class_1269.field_5814, game.player.useItem(class_1268.field_5808));
        assertEquals("You must wait for your Vanish Point to land before throwing another", game.lastMessage());
        assertEquals(1, game.world.method_8390(EnderSaiTeleporterEntity.class, game.player.method_5829().method_1014(10), e -> true).size());
        assertEquals(1, held.method_7947());

        game.ticks(10);
        // Expected z is 8.5 - 0.3 - 0.3 = 7.9, short of the villager's centre by two 0.3 offsets.
        assertEquals(8.5 - 0.3 - 0.3, game.player.method_23321(), 1e-6);
        // Counts across every slot: the creative owner keeps exactly one Vanish Point after the
        // projectile lands.
        int vanishPoints = 0;
        for (int i = 0; i < game.player.method_31548().method_5439(); i++)
            if (game.player.method_31548().method_5438(i).method_7909() == EnderSaiTeleporter.VANISH_POINT_ITEM)
                vanishPoints++;
        assertEquals(1, vanishPoints);
    }
}
