/*
 * Tests what arrows from each elemental bow do to the mob or block they hit. Each test uses a
 * TestGame with a 64-item stack in slot 8 for the bow to draw on, places a floating mob or a block
 * ahead of the player's eyes, holds a bow and calls shoot, which draws for 20 ticks, releases and
 * ticks until no arrow is still moving. Assertions then read the world, the mob's effects and
 * position, or a furnace's slots. Several tests swap in a fresh game between variants, and every
 * helper reads the field g, so each one acts on whichever game is current.
 */
package obnobex;

import static obnobex.EnderSaiTeleporter.*;
import static org.junit.jupiter.api.Assertions.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

import obnobex.network.RainbowBowAbilityPayload;

import org.junit.jupiter.api.Test;

/** J20, J21: arrows shot from the elemental bows hitting a mob or a block. */
class ElementalArrowTest {
    private static final class_1268 MAIN = class_1268.field_5808, OFF = class_1268.field_5810;
    /**
     * Not final: hitWith and some tests replace it with a new game so that blocks or teleports
     * from one variant cannot affect the next.
     */
    private TestGame g = newGame();
    /** The block the arrow from the eyes meets first, three blocks ahead. */
    private final class_2338 wall = new class_2338(0, 65, 3);

    private static TestGame newGame() {
        // The slot 8 stack is what every full draw in shoot fires, and shoot fails the test if a
        // release does not fire.
        TestGame game = new TestGame();
        game.player.method_31548().method_5447(8, new class_1799(class_1802.field_8107, 64));
        return game;
    }

    /** A floating mob in the arrow's way, 4 blocks ahead of the player's eyes. */
    private <T extends class_1309> T target(class_1299<T> type) {
        T e = type.method_5883(g.world);
        // The mob's block is (0, 65, 4), one block past wall; the nature and water checks use that
        // block as their base.
        e.method_5814(0.5, 65.2, 4.5);
        e.method_5875(true);
        g.world.method_8649(e);
        return e;
    }

    /** Fully draws the bow in that hand, lets go, and ticks until the arrow has hit something. */
    private void shoot(class_1268 hand) {
        g.player.useItem(hand);
        g.ticks(20);
        // A full 20-tick draw must fire, so a bow that refuses shows up here instead of as a
        // missing effect later.
        assertTrue(g.player.releaseUse());
        // Ticks at most 6 more times, stopping early once no arrow inside the box has a non-zero
        // squared speed, for example after it sticks in the mob or a block.
        for (int i = 0; i < 6 && !g.world.method_8390(class_1667.class, new class_238(-9, 0, -9, 9, 99, 99),
                a -> a.method_18798().method_1027() > 0).isEmpty(); i++) {
            g.ticks(1);
        }
    }

    /** A new game whose mob is hit by an arrow from that bow. */
    private class_1308 hitWith(class_1792 bow) {
        // A fresh game for each variant, so a block placed or a mob moved by the previous shot is
        // not in the way.
        g = newGame();
        class_1308 mob = target(class_1299.field_47244);
        g.hold(bow);
        shoot(MAIN);
        return mob;
    }

    private class_2248 at(class_2338 base, int dx, int dy, int dz) {
        // The block at base offset by (dx, dy, dz); the tests compare it by identity.
        return g.world.method_8320(base.method_10069(dx, dy, dz)).method_26204();
    }

    private class_2609 furnace(class_2248 block, class_1792 input, class_1799 fuel) {
        // The furnace goes where the arrow hits first; slot 0 gets one input item and slot 1 the
        // given fuel.
        g.world.method_8501(wall, block.method_9564());
        class_2609 furnace = (class_2609) g.world.method_8321(wall);
        furnace.method_5447(0, new class_1799(input));
        furnace.method_5447(1, fuel);
        return furnace;
    }

    @Test
    void j20AnArrowHittingAMobGetsTheVariantOfTheShootersBow() {
        class_1308 mob = hitWith(ELEMENTAL_BOW_ICE_ITEM);
        // The ice arrow's effect has amplifier 5, freeze ticks pass 100, and the arrow's own
        // damage still lands.
        assertEquals(5, mob.method_6112(class_1294.field_5909).method_5578());
        assertTrue(mob.method_32312() > 100, "freeze ticks added");
        assertTrue(mob.method_6032() < mob.method_6063(), "the arrow still hurts");
    }

    @Test
    void eachArrowVariantActsOnTheMobItHits() {
        class_1308 mob = hitWith(ELEMENTAL_BOW_FIRE_ITEM);
        // Fire changes the block under the mob's block position.
        assertSame(class_2246.field_10164, at(mob.method_24515(), 0, -1, 0));

        mob = hitWith(ELEMENTAL_BOW_LIGHTNING_ITEM);
        // Lightning leaves exactly one class_1538 entity within one block of the mob's box.
        assertEquals(1, g.world.method_8390(class_1538.class, mob.method_5829().method_1014(1), e -> true).size());

        g = newGame();
        class_2338 base = new class_2338(0, 65, 4);
        // A non-air block placed inside the nature pattern beforehand, to check that the pattern
        // only replaces air.
        g.world.method_8501(base.method_10069(-2, 1, 0), class_2246.field_10033.method_9564());
        mob = target(class_1299.field_47244);
        g.hold(ELEMENTAL_BOW_NATURE_ITEM);
        shoot(MAIN);
        // The sampled offsets alternate two blocks by height, dy of -1, 1 and 3 giving one and 0
        // and 2 the other, while (1, 0, 1) is left as field_10124.
        assertSame(class_2246.field_10445, at(base, 2, -1, 0));
        assertSame(class_2246.field_10566, at(base, 2, 0, 0));
        assertSame(class_2246.field_10445, at(base, 0, 1, -2));
        assertSame(class_2246.field_10566, at(base, -2, 2, 2));
        assertSame(class_2246.field_10445, at(base, 1, 3, 1));
        assertSame(class_2246.field_10033, at(base, -2, 1, 0), "only air is filled");
        assertSame(class_2246.field_10124, at(base, 1, 0, 1));

        mob = hitWith(ELEMENTAL_BOW_PORTAL_ITEM);
        // Portal moves the mob to another world and keeps its height of 65.2.
        assertSame(g.server.method_3847(class_1937.field_25180), mob.method_37908());
        assertEquals(65.2, mob.method_23318(), 1e-9);

        mob = hitWith(ELEMENTAL_BOW_SHADOW_ITEM);
        assertTrue(mob.method_6059(class_1294.field_5919));

        mob = hitWith(ELEMENTAL_BOW_WIND_ITEM);
        // Wind sets the mob's velocity to 0.9 up and about 1.6 along the arrow's +Z flight.
        assertEquals(0.9, mob.method_18798().field_1351, 1e-9);
        assertEquals(1.6, mob.method_18798().field_1350, 0.01);

        g = newGame();
        // A solid block beside the mob, which the water fill must leave in place.
        g.world.method_8501(base.method_10069(1, 0, 0), class_2246.field_10445.method_9564());
        mob = target(class_1299.field_47244);
        g.hold(ELEMENTAL_BOW_WATER_ITEM);
        shoot(MAIN);
        // Water fills air from dy -1 up to 3 around the mob but keeps the mob's own column open.
        assertSame(class_2246.field_10033, at(base, 0, -1, 0));
        assertSame(class_2246.field_10033, at(base, -1, 1, 1));
        assertSame(class_2246.field_10033, at(base, 0, 3, 0));
        assertSame(class_2246.field_10445, at(base, 1, 0, 0), "only air is filled");
        assertSame(class_2246.field_10124, at(base, 0, 1, 0), "the mob's own column stays open");
    }

    @Test
    void healingArrowsHealTheShooterGrowBabiesAndPairAdults() {
        // Health starts at 10 so the healing can be measured.
        g.player.method_6033(10);
        class_1308 mob = target(class_1299.field_47244);
        g.hold(ELEMENTAL_BOW_HEALING_ITEM);
        shoot(MAIN);
        g.ticks(1);
        float dealt = mob.method_6063() - mob.method_6032();
        assertTrue(dealt > 0);
        // The shooter gets back 30% of the damage dealt; with 6 dealt, health goes from 10 to
        // 11.8.
        assertEquals(10 + dealt * 0.3f, g.player.method_6032(), 1e-4);
        // The mob is removed so the next target gets the following arrows.
        mob.method_31472();

        class_1429 baby = target(class_1299.field_28315);
        // An age of -24000 makes the mob a baby; one healing hit turns it into an adult without
        // putting it in love.
        baby.method_5614(-24000);
        shoot(MAIN);
        assertFalse(baby.method_6109());
        assertFalse(baby.isInLove());
        // Moved out of the line of fire; hitting the new adult then puts both adults in love.
        baby.method_5814(6.5, 65.2, 0.5);
        class_1429 other = target(class_1299.field_28315);
        shoot(MAIN);
        assertTrue(baby.isInLove());
        assertTrue(other.isInLove());
    }

    @Test
    void endArrowsSendAMobToTheEndOnTheThirdHitInARow() {
        g.hold(ELEMENTAL_BOW_END_ITEM);
        // An end bow in each hand, so the count can be followed across hands.
        g.player.method_6122(OFF, new class_1799(ELEMENTAL_BOW_END_ITEM));
        class_1308 first = target(class_1299.field_47244);
        shoot(MAIN);
        // first has one hit and is moved aside; the next main-hand hit on second starts its count
        // again at 1.
        first.method_5814(6.5, 65.2, 0.5);
        class_1308 second = target(class_1299.field_47244);
        shoot(MAIN);
        shoot(OFF);
        // Two hits on second, one per hand, are not enough.
        assertSame(g.world, second.method_37908(), "another mob restarted the count");
        shoot(OFF);
        // The third hit in a row, from either hand, sends it to field_25181 at y 0.0 while first
        // stays.
        assertSame(g.server.method_3847(class_1937.field_25181), second.method_37908());
        assertEquals(0.0, second.method_23318());
        assertSame(g.world, first.method_37908());
    }

    @Test
    void rainbowArrowsUseTheVariantStoredOnTheBow() {
        class_1308 mob = target(class_1299.field_47244);
        g.hold(ELEMENTAL_BOW_RAINBOW_ITEM);
        shoot(MAIN);
        // With nothing stored on the bow, the rainbow arrow acts like the ice arrow.
        assertTrue(mob.method_6059(class_1294.field_5909), "no stored variant: ice");
        mob.method_31472();

        // The client asks for variant 7, the same value the Shadow button stores in
        // ElementalBowTest; one tick lets the server apply it.
        ClientPlayNetworking.send(new RainbowBowAbilityPayload(7));
        g.ticks(1);
        mob = target(class_1299.field_47244);
        shoot(MAIN);
        assertTrue(mob.method_6059(class_1294.field_5919));
        assertFalse(mob.method_6059(class_1294.field_5909));
    }

    @Test
    void j21AnArrowHittingABlockFuelsAFurnaceOrBonemealsTheArea() {
        // A field_17546 recipe for the input item with a cooking time of 200.
        g.server.recipeManager.add(class_3956.field_17546, new class_1874(class_1802.field_8324, 200));
        class_2609 furnace = furnace(class_2246.FURNACE, class_1802.field_8324, class_1799.field_8037);
        g.hold(ELEMENTAL_BOW_FIRE_ITEM);
        shoot(MAIN);
        // With an empty fuel slot, the fire arrow puts 2 field_8600 there for the 200-tick recipe.
        assertTrue(furnace.method_5438(1).method_31574(class_1802.field_8600));
        assertEquals(2, furnace.method_5438(1).method_7947());

        g.world.method_8501(wall, class_2246.field_10445.method_9564());
        // One field_10566 inside the area at offset (-2, 1, 2), one outside at (3, 0, 0).
        g.world.method_8501(wall.method_10069(-2, 1, 2), class_2246.field_10566.method_9564());
        g.world.method_8501(wall.method_10069(3, 0, 0), class_2246.field_10566.method_9564());
        g.hold(ELEMENTAL_BOW_NATURE_ITEM);
        shoot(MAIN);
        // The hit block is counted twice, once as the block hit and once as part of the area
        // around it.
        assertEquals(2, g.world.boneMealUses(wall), "the hit block, then again within the area");
        assertEquals(1, g.world.boneMealUses(wall.method_10069(-2, 1, 2)));
        assertEquals(0, g.world.boneMealUses(wall.method_10069(3, 0, 0)));

        // The wall is cleared, so the arrow flies on to the block 9 further along +Z and only that
        // block's area is treated.
        g.world.method_8501(wall, class_2246.field_10124.method_9564());
        g.world.method_8501(wall.method_10069(0, 0, 9), class_2246.field_10445.method_9564());
        shoot(MAIN);
        assertEquals(1, g.world.boneMealUses(wall.method_10069(-2, 1, 2)), "nothing on the way");
        assertEquals(2, g.world.boneMealUses(wall.method_10069(0, 0, 9)));
    }

    @Test
    void fireArrowsGiveSticksForTheCookingTimeOfTheFurnacesOwnRecipeType() {
        class_1863 recipes = g.server.recipeManager;
        // Three recipes: smelting at 150 ticks, smelting at 0 ticks for SOUL_ITEM, and a
        // field_17547 recipe at 100 ticks.
        recipes.add(class_3956.field_17546, new class_1874(class_1802.field_8324, 150));
        recipes.add(class_3956.field_17546, new class_1874(SOUL_ITEM, 0));
        recipes.add(class_3956.field_17547, new class_1874(class_1802.field_22022, 100));
        g.hold(ELEMENTAL_BOW_FIRE_ITEM);

        class_2609 furnace = furnace(class_2246.FURNACE, class_1802.field_8324, class_1799.field_8037);
        shoot(MAIN);
        // 150 ticks give 2, and the earlier 200 ticks also gave 2, so partial amounts round up.
        assertEquals(2, furnace.method_5438(1).method_7947(), "150 ticks round up to 2 sticks");
        furnace.method_5447(1, new class_1799(class_1802.field_8600, 63));
        shoot(MAIN);
        // With 63 already there the arrow adds only 1, stopping at a stack of 64.
        assertEquals(64, furnace.method_5438(1).method_7947(), "topped up to a full stack only");
        furnace.method_5447(1, new class_1799(class_1802.field_8324));
        shoot(MAIN);
        assertTrue(furnace.method_5438(1).method_31574(class_1802.field_8324), "other fuel is left alone");
        furnace.method_5447(0, new class_1799(SOUL_ITEM));
        furnace.method_5447(1, class_1799.field_8037);
        shoot(MAIN);
        // A zero cooking time still gives 1, so the amount is never 0 while a recipe matches.
        assertEquals(1, furnace.method_5438(1).method_7947(), "a zero cooking time still gets one");

        furnace = furnace(class_2246.BLAST_FURNACE, class_1802.field_8324, class_1799.field_8037);
        shoot(MAIN);
        // The blast furnace finds no field_17547 recipe for the smelting input, so its fuel slot
        // stays empty.
        assertTrue(furnace.method_5438(1).method_7960(), "a blast furnace ignores smelting recipes");
        furnace.method_5447(0, new class_1799(class_1802.field_22022));
        shoot(MAIN);
        // The blast furnace's own recipe type at 100 ticks gives 1.
        assertEquals(1, furnace.method_5438(1).method_7947());
    }
}
