/*
 * Tests ghost companions, ghost mounts and withers tamed near the haunting blade, driven through
 * key bindings, server ticks and player actions. game builds a TestGame on an 81 by 81 stone floor
 * at y 63 with the blade held at a given soul count, and key presses a binding for one client
 * tick, then ticks the server once so the sent request is handled. Soul counts are read from
 * inventory slot 0, which holds the blade, and hitBy measures the health one player attack takes.
 * Timings in the assertions count that extra tick from key.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1528;
import net.minecraft.class_1571;
import net.minecraft.class_1674;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_304;
import net.minecraft.class_3222;

import obnobex.entity.GhostCompanionEntity;
import obnobex.util.SoulManager;

import org.junit.jupiter.api.Test;

/** J9-J12: ghost companions, ghost mounts, tamed withers and their damage reduction. */
class GhostTest {
    /**
     * Covers the whole floor and 200 blocks up, so entities that fly, float or follow are still
     * found.
     */
    private static final class_238 AREA = new class_238(-100, 0, -100, 100, 200, 100);

    /** A game on a stone floor (y 63, x and z in -40..40), the player holding a blade with the given souls. */
    private static TestGame game(int souls) {
        TestGame game = new TestGame();
        // x and z from -40 to 40 give 81 × 81 = 6561 floor blocks.
        for (int x = -40; x <= 40; x++)
            for (int z = -40; z <= 40; z++)
                game.world.method_8501(new class_2338(x, 63, z), class_2246.field_10445.method_9564());
        // The soul count is set on the held blade; a companion costs 25 and a mount 50 in these
        // tests.
        SoulManager.setSouls(game.hold(EnderSaiTeleporter.HAUNTING_BLADE_ITEM), souls);
        return game;
    }

    /** The key is pressed for one client tick, then the server ticks once (running the payload's task). */
    private static void key(TestGame game, class_304 key) {
        key.setPressed(true);
        game.client.tick();
        key.setPressed(false);
        game.ticks(1);
    }

    private static <T extends class_1297> List<T> all(TestGame game, Class<T> type) {
        return game.world.method_8390(type, AREA, e -> true);
    }

    private static GhostCompanionEntity summonGhost(TestGame game) {
        key(game, ModKeyBindings.SOUL_GHOST);
        List<GhostCompanionEntity> ghosts = all(game, GhostCompanionEntity.class);
        // Returns the last one found, meant to be the one just summoned.
        return ghosts.get(ghosts.size() - 1);
    }

    private static class_3222 secondPlayer(TestGame game, double x) {
        // Unlike the render-only player in ElementalBowTest, this one is added to the server so it
        // ticks and can ride.
        class_3222 alex = new class_3222(game.server, game.world, "Alex");
        alex.method_5814(x, 64, 0.5);
        game.server.addPlayer(alex);
        return alex;
    }

    private static <T extends class_1308> T spawn(TestGame game, class_1299<T> type, double x, double y, double z) {
        T mob = type.method_5883(game.world);
        mob.method_5814(x, y, z);
        game.world.method_8649(mob);
        return mob;
    }

    private static int souls(TestGame game) {
        // Slot 0 holds the blade; clearing it takes the blade away.
        return SoulManager.getSouls(game.player.method_31548().method_5438(0));
    }

    private static float hitBy(TestGame game, class_1308 target) {
        // The health the target loses to one attack by the player.
        float before = target.method_6032();
        game.player.attack(target);
        return before - target.method_6032();
    }

    @Test
    void companionTakesOwnerFollowsTeleportsAndDefends() {
        TestGame game = game(25);
        GhostCompanionEntity ghost = summonGhost(game);
        // 25 souls pay for exactly one companion.
        assertEquals(0, souls(game));
        // The summon's own tick plus 19 makes 20 ticks, the earliest the companion takes an owner.
        game.ticks(19);
        assertSame(game.player, ghost.getOwner());
        assertEquals("Steve's Ghost", ghost.method_5477().getString());
        assertTrue(game.messages().contains("A ghost companion has chosen you as its master!"));

        game.player.method_5814(8.5, 64, 0.5);
        game.ticks(40);
        // From 8 blocks away the companion walks to within 2.5 blocks in 40 ticks.
        assertTrue(ghost.method_5739(game.player) <= 2.5, "walked to its owner: " + ghost);
        // Moved about 16 blocks in one step, it appears within 3.5 blocks on the next tick.
        game.player.method_5814(-6.5, 64, 8.5);
        game.ticks(1);
        assertTrue(ghost.method_5739(game.player) < 3.5, "teleported to its owner: " + ghost);

        class_1308 skeleton = spawn(game, class_1299.field_6076, -4.5, 64, 8.5);
        skeleton.method_6121(game.player);
        // A mob that hurt the owner becomes the companion's target, and the companion hits it.
        game.ticks(20);
        assertSame(skeleton, ghost.method_5968());
        assertSame(ghost, skeleton.method_6065());
        assertTrue(skeleton.method_6032() < 20);
    }

    @Test
    void companionOwnerOnlyWithin16BlocksAfter20Ticks() {
        TestGame game = game(25);
        GhostCompanionEntity ghost = summonGhost(game);
        // 1 + 18 = 19 ticks: still no owner.
        game.ticks(18);
        assertNull(ghost.getOwnerUuid(), "not before 20 ticks");
        // 16.5 blocks is beyond the range, even after 20 ticks.
        game.player.method_5814(ghost.method_23317() + 16.5, 64, ghost.method_23321());
        game.ticks(20);
        assertNull(ghost.getOwnerUuid(), "not beyond 16 blocks");
        class_3222 alex = secondPlayer(game, ghost.method_23317() + 3);
        game.ticks(5);
        // A nearby player without the blade is not chosen.
        assertNull(ghost.getOwnerUuid(), "not a player without the blade");
        // At 15.5 blocks the blade holder becomes owner on the next tick.
        game.player.method_5814(ghost.method_23317() + 15.5, 64, ghost.method_23321());
        game.ticks(1);
        assertEquals(game.player.method_5667(), ghost.getOwnerUuid());
        assertFalse(alex.method_24518(EnderSaiTeleporter.HAUNTING_BLADE_ITEM));
    }

    @Test
    void companionSittingOnlyByOwnerAndKeptInSavedData() {
        TestGame game = game(25);
        GhostCompanionEntity ghost = summonGhost(game);
        game.ticks(19);
        class_3222 alex = secondPlayer(game, ghost.method_23317() + 1);
        // Another player's interaction only answers with a message and does not change sitting.
        alex.interactWith(ghost, class_1268.field_5808);
        assertEquals("This ghost companion belongs to someone else", alex.messages.get(alex.messages.size() - 1).getString());
        assertFalse(ghost.isSitting());

        game.player.interactWith(ghost, class_1268.field_5808);
        assertTrue(ghost.isSitting());
        assertEquals("Ghost is now waiting", game.lastMessage());
        double x = ghost.method_23317(), z = ghost.method_23321();
        game.player.method_5814(x + 8, 64, z);
        game.ticks(30);
        // Sitting, the companion stays put for 30 ticks while its owner is 8 blocks away.
        assertEquals(x, ghost.method_23317(), 1e-9, "a sitting ghost stays");
        assertEquals(z, ghost.method_23321(), 1e-9);

        class_2487 nbt = new class_2487();
        // Sitting and owner survive a write and read into a new entity.
        ghost.method_5652(nbt);
        GhostCompanionEntity loaded = EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE.method_5883(game.world);
        loaded.method_5749(nbt);
        assertTrue(loaded.isSitting());
        assertSame(game.player, loaded.getOwner());

        game.player.interactWith(ghost, class_1268.field_5808);
        assertFalse(ghost.isSitting());
        assertEquals("Ghost is now following", game.lastMessage());
    }

    @Test
    void companionNeverTargetsOwnerOrOtherGhosts() {
        // 50 souls pay for two companions.
        TestGame game = game(50);
        GhostCompanionEntity ghost = summonGhost(game);
        GhostCompanionEntity other = summonGhost(game);
        game.ticks(20);
        // The second companion is marked as hurt by the owner, and the owner swings; neither
        // companion turns on its owner or on the other.
        other.method_6121(game.player);
        game.player.method_6104(class_1268.field_5808);
        game.ticks(5);
        assertNull(ghost.method_5968(), "neither its owner nor another ghost");
        assertNull(other.method_5968());

        class_1308 skeleton = spawn(game, class_1299.field_6076, 2.5, 64, 2.5);
        // The owner's attack marks its target for the companion on the next tick.
        game.player.attack(skeleton);
        game.ticks(1);
        assertSame(skeleton, ghost.method_5968(), "what the owner fights");
    }

    @Test
    void mountSteersFromClientInputAndShootsFromKeyBAndBlade() {
        TestGame game = game(100);
        // Slot 1 is selected so the blade is not in hand while steering by keys.
        game.player.method_31548().setSelectedSlot(1);
        key(game, ModKeyBindings.SOUL_MOUNT);
        // The mount key costs 50 of the 100 souls and puts the player on a named ghast.
        class_1571 ghast = (class_1571) game.player.method_5854();
        assertEquals(50, souls(game));
        assertEquals("Ghost Mount", ghast.method_5477().getString());

        class_304 forward = game.client.field_1690.field_1894, right = game.client.field_1690.field_1849;
        forward.setPressed(true);
        right.setPressed(true);
        game.client.tick();
        game.ticks(1);
        right.setPressed(false);
        class_243 v = ghast.method_18798();
        // Forward plus right for one tick moves 18% of the way to 0.35 on each axis: x = -0.063, z
        // = 0.063, y unchanged.
        assertEquals(-0.35 * 0.18, v.field_1352, 1e-9, "18% of the way to 0.35 to the right of the look (+Z)");
        assertEquals(0.35 * 0.18, v.field_1350, 1e-9, "and forward");
        assertEquals(0, v.field_1351, 1e-9);
        double z = ghast.method_23321();
        for (int i = 0; i < 10; i++) {
            game.client.tick();
            game.ticks(1);
        }
        forward.setPressed(false);
        // Ten more ticks of forward move the ghast over 1 block along +Z, and the rider's z
        // follows exactly.
        assertTrue(ghast.method_23321() > z + 1, "flew forward: " + ghast);
        assertEquals(ghast.method_23321(), game.player.method_23321(), 1e-9, "the rider sits on it");

        game.player.method_31548().setSelectedSlot(0);
        game.player.method_36457(-90);
        game.ticks(1);
        // With the blade in hand and looking straight up, y speed becomes 0.35 × 0.22 = 0.077.
        assertEquals(0.35 * 0.22, ghast.method_18798().field_1351, 1e-9, "magnet mode follows the look up");

        key(game, ModKeyBindings.GHAST_SHOOT);
        List<class_1674> fireballs = all(game, class_1674.class);
        assertEquals(1, fireballs.size());
        assertSame(ghast, fireballs.get(0).method_24921());
        // A shot costs 10 souls: 50 becomes 40, and the fireball's owner is the ghast.
        assertEquals(40, souls(game));
        assertEquals("Ghost Mount fired! (-10 souls, 40 remaining)", game.lastMessage());

        // 40 ticks later the cooldown is over and using the blade fires again: 40 becomes 30.
        game.ticks(40);
        game.player.useItem(class_1268.field_5808);
        assertEquals(30, souls(game));
        assertEquals("Ghost Mount fired! (-10 souls, 30 remaining)", game.lastMessage());
    }

    @Test
    void fireballCooldownCostAndBlade() {
        TestGame game = game(69);
        key(game, ModKeyBindings.SOUL_MOUNT);
        game.player.useItem(class_1268.field_5808);
        // 69 − 50 for the mount − 10 for one shot leaves 9.
        assertEquals(9, souls(game));
        game.ticks(39);
        game.player.useItem(class_1268.field_5808);
        // 39 ticks into the cooldown, 1 second is reported as left.
        assertEquals("Fireball on cooldown for 1 seconds", game.lastMessage());
        game.ticks(1);
        game.player.useItem(class_1268.field_5808);
        // At 40 ticks the cooldown is over but 9 souls are fewer than 10, so no second fireball.
        assertEquals("Not enough souls! Need 10 souls (have 9)", game.lastMessage());
        assertEquals(1, all(game, class_1674.class).size());

        game.player.method_31548().method_5447(0, class_1799.field_8037);
        // With slot 0 emptied the shoot key only answers with a message.
        key(game, ModKeyBindings.GHAST_SHOOT);
        assertEquals("Need Haunting Blade to shoot fireballs!", game.lastMessage());
    }

    @Test
    void mountTakesTwoRidersFloatsDespawnsAt3600() {
        TestGame game = game(50);
        key(game, ModKeyBindings.SOUL_MOUNT);
        class_1571 ghast = (class_1571) game.player.method_5854();
        class_3222 alex = secondPlayer(game, 3);
        // The marked ghast takes a second rider but refuses a third, while a plain ghast takes
        // only one.
        assertTrue(alex.method_5804(ghast));
        class_1308 third = spawn(game, class_1299.field_6076, 3, 64, 3);
        assertFalse(third.method_5804(ghast), "a third rider is refused");
        class_1571 plain = spawn(game, class_1299.field_6107, 10, 70, 10);
        assertTrue(alex.method_5804(plain));
        assertFalse(third.method_5804(plain), "an unmarked ghast takes one");

        game.player.stopRiding();
        game.ticks(1);
        // The last rider to dismount gets 200 ticks of field_5906.
        assertEquals(200, game.player.method_6112(class_1294.field_5906).method_5584(), "slow falling for the last rider");
        assertTrue(game.player.method_5804(ghast));
        // The mount key's tick, the tick after dismounting and these 3597 ticks make 3599, so it
        // is still there; the next tick makes 3600 and removes it with its rider.
        game.ticks(3597);
        assertFalse(ghast.method_31481());
        game.ticks(1);
        assertTrue(ghast.method_31481(), "gone after 3600 ticks");
        assertNull(game.player.method_5854());
    }

    @Test
    void witherTamedFollowsAndDefends() {
        TestGame game = game(0);
        // Spawned 6 blocks from the blade holder, the wither is tamed within one tick and named
        // after the owner.
        class_1528 wither = spawn(game, class_1299.field_6119, 6.5, 64, 0.5);
        game.ticks(1);
        assertEquals("Steve's Wither", wither.method_5477().getString());
        assertEquals("Wither has been tamed! It will defend you and follow your commands.", game.lastMessage());
        wither.method_6016(class_1294.field_5918);
        wither.method_20803(100);
        game.ticks(1);
        // A tamed wither keeps field_5918 and has its invulnerable time of 100 set back to 0.
        assertTrue(wither.method_6059(class_1294.field_5918), "regeneration kept");
        assertEquals(0, wither.method_20802(), "no idle invulnerability");

        game.player.method_5814(30.5, 64, 0.5);
        // With the owner moved 30 blocks away, the wither is within 12 blocks after 60 ticks.
        game.ticks(60);
        assertTrue(wither.method_5739(game.player) < 12, "followed: " + wither);

        class_1308 skeleton = spawn(game, class_1299.field_6076, 25.5, 64, 0.5);
        // The wither takes the owner's target first, then a mob that hurt the owner.
        game.player.attack(skeleton);
        game.ticks(1);
        assertSame(skeleton, wither.method_5968(), "the owner's target");
        class_1308 attacker = spawn(game, class_1299.field_6076, 33.5, 64, 0.5);
        attacker.method_6121(game.player);
        game.ticks(1);
        assertSame(attacker, wither.method_5968(), "the owner's attacker");
    }

    @Test
    void witherTamedOnlyNearBladeAndNeverTargetsOwner() {
        TestGame game = game(0);
        // 12 blocks away is beyond the 10-block taming range.
        class_1528 far = spawn(game, class_1299.field_6119, 12.5, 64, 0.5);
        game.player.method_31548().setSelectedSlot(1);
        class_1528 near = spawn(game, class_1299.field_6119, -5.5, 64, 0.5);
        game.ticks(2);
        // Within range but with slot 1 selected, the wither is not tamed; selecting the blade
        // tames it next tick.
        assertFalse(near.method_16914(), "not tamed without the blade in hand");
        game.player.method_31548().setSelectedSlot(0);
        game.ticks(1);
        assertFalse(far.method_16914(), "not tamed beyond 10 blocks");
        assertEquals("Steve's Wither", near.method_5477().getString());

        near.method_5980(game.player);
        // A wither made to target its owner drops that target on the next tick.
        game.ticks(1);
        assertNull(near.method_5968(), "never keeps its owner as target");
        // Over 50 blocks away, the wither is teleported to the owner's x at y 66, 2 above the
        // owner.
        game.player.method_5814(-70.5, 64, 0.5);
        game.ticks(1);
        assertEquals(-70.5, near.method_23317(), 1e-9, "teleported beyond 50 blocks");
        assertEquals(66, near.method_23318(), 1e-9);
    }

    @Test
    void companionTakesHalfDamageFromItsAttacker() {
        TestGame game = game(25);
        GhostCompanionEntity ghost = summonGhost(game);
        // The companion takes half: 13 × 0.5 = 6.5, leaving 40 − 6.5 = 33.5.
        assertEquals(13 * 0.5f, hitBy(game, ghost), 1e-5, "the blade hits for 1 + 12");
        assertEquals(40 - 6.5f, ghost.method_6032(), 1e-5);
    }

    @Test
    void mountAndTamedWitherDamageFactors() {
        TestGame game = game(50);
        key(game, ModKeyBindings.SOUL_MOUNT);
        class_1571 mount = (class_1571) game.player.method_5854();
        game.player.stopRiding();
        class_1571 plain = spawn(game, class_1299.field_6107, 5, 64, 5);
        class_1528 wither = spawn(game, class_1299.field_6119, 3.5, 64, 0.5);
        game.ticks(1);
        // The marked ghast takes 13 × 0.3 = 3.9, the tamed wither 13 × 0.4 = 5.2, and a plain
        // ghast the full 13.
        assertEquals(13 * 0.3f, hitBy(game, mount), 1e-5);
        assertEquals(13 * 0.4f, hitBy(game, wither), 1e-5);
        assertEquals(13f, hitBy(game, plain), 1e-5);
    }
}
