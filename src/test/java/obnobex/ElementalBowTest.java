/*
 * Tests forging the plain elemental bow into its variants, by using it on a block, on a mob or in
 * the dark, and what drawing or holding each variant does to the player, mobs and rendering. One
 * TestGame serves each test; draw holds use for some ticks and returns whether the release fired,
 * arrowsShot counts every arrow entity in a large box, spawn places floating entities, and data
 * reads an integer key from a stack's custom data. Forging is checked through the item now in the
 * hand, held-bow effects after at least one server tick.
 */
package obnobex;

import static obnobex.EnderSaiTeleporter.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.*;

import obnobex.screen.RainbowBowScreen;

import org.junit.jupiter.api.Test;

/** J18, J19, J22, J23: forging, release, held-bow ticks, shadow and wind charges. */
class ElementalBowTest {
    private static final class_1268 MAIN = class_1268.field_5808, OFF = class_1268.field_5810;
    private final TestGame g = new TestGame();
    /**
     * Two blocks ahead at foot level, where forging blocks are placed.
     */
    private final class_2338 front = new class_2338(0, 64, 2);

    private class_1792 itemIn(class_1268 hand) {
        return g.player.method_5998(hand).method_7909();
    }

    private void arrows() {
        // The stack in slot 8 that full draws fire.
        g.player.method_31548().method_5447(8, new class_1799(class_1802.field_8107, 64));
    }

    /** Draws the bow in that hand for some ticks and lets go. */
    private boolean draw(class_1268 hand, int ticks) {
        g.player.useItem(hand);
        g.ticks(ticks);
        // A 2-tick draw returns false and a 20-tick draw true in these tests.
        return g.player.releaseUse();
    }

    private int arrowsShot() {
        // Arrows are never removed, so the count adds up over a test: in the end-bow test 1 wind
        // arrow plus 3 end arrows make 4.
        return g.world.method_8390(class_1667.class, new class_238(-50, -500, -50, 50, 500, 500), e -> true).size();
    }

    private <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T e = type.method_5883(g.world);
        e.method_5814(x, y, z);
        e.method_5875(true);
        g.world.method_8649(e);
        return e;
    }

    private static int data(class_1799 stack, String key) {
        // Reads the key from the stack's custom data, falling back to an empty compound and then
        // to -1; an EndShots count before any full draw reads -1.
        return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550(key).orElse(-1);
    }

    private boolean isLight(class_2338 pos) {
        // The block the held fire bow places as its light.
        return g.world.method_8320(pos).method_27852(class_2246.field_31037);
    }

    @Test
    void j18ForgingOnBlocksOnMobsAndInTheDark() {
        // A LinkedHashMap so the rules run in insertion order, with each failure naming its block.
        Map<class_2248, class_1792> rules = new LinkedHashMap<>();
        rules.put(class_2246.field_10225, ELEMENTAL_BOW_ICE_ITEM);
        rules.put(class_2246.field_10164, ELEMENTAL_BOW_FIRE_ITEM);
        rules.put(class_2246.field_23860, ELEMENTAL_BOW_FIRE_ITEM);
        rules.put(class_2246.field_27171, ELEMENTAL_BOW_LIGHTNING_ITEM);
        rules.put(class_2246.field_9989, ELEMENTAL_BOW_NATURE_ITEM);
        rules.put(class_2246.field_10316, ELEMENTAL_BOW_PORTAL_ITEM);
        rules.put(class_2246.field_10382, ELEMENTAL_BOW_WATER_ITEM);
        rules.put(class_2246.field_10081, ELEMENTAL_BOW_END_ITEM);
        rules.forEach((block, bow) -> {
            // Every forge starts from a bow with 7 damage, which the forged bow must keep.
            g.hold(ELEMENTAL_BOW_ITEM).method_7974(7);
            g.world.method_8501(front, block.method_9564());
            // field_5812 is the result of a forge that took place; field_5811 is returned when
            // nothing matches.
            assertEquals(class_1269.field_5812, g.player.useOnBlock(front, MAIN), block.toString());
            assertSame(bow, itemIn(MAIN), block.toString());
            assertEquals(7, g.player.method_6047().method_7919(), "durability damage carries over");
        });

        g.hold(ELEMENTAL_BOW_ITEM);
        // Using the bow on these two mob types forges the healing and the wind bow.
        g.player.interactWith(spawn(class_1299.field_28315, 2.5, 64, 0.5), MAIN);
        assertSame(ELEMENTAL_BOW_HEALING_ITEM, itemIn(MAIN));
        g.hold(ELEMENTAL_BOW_ITEM);
        g.player.interactWith(spawn(class_1299.field_47244, 2.5, 64, 0.5), MAIN);
        assertSame(ELEMENTAL_BOW_WIND_ITEM, itemIn(MAIN));

        g.hold(ELEMENTAL_BOW_ITEM);
        // Sky light 0 at the feet counts as dark: one click forges the shadow bow and does not
        // start a draw.
        g.world.setLightLevel(class_1944.field_9284, g.player.method_24515(), 0);
        assertEquals(class_1269.field_5812, g.player.useItem(MAIN));
        assertSame(ELEMENTAL_BOW_SHADOW_ITEM, itemIn(MAIN));
        assertFalse(g.player.method_6115(), "the forging click does not draw the bow");
    }

    @Test
    void forgingTakesTheFirstMatchingRuleAndNeverReforgesTheRainbowBow() {
        // Waterlogged blocks hold water, but their own earlier rule wins.
        for (class_2248 block : new class_2248[] {class_2246.field_17350, class_2246.field_27171}) {
            g.hold(ELEMENTAL_BOW_ITEM);
            // Both blocks are waterlogged; a waterlogged field_27171 keeps the lightning result it
            // gets in the rule table, and neither block yields the water bow.
            g.world.method_8501(front, block.method_9564().method_11657(class_2741.field_12508, true));
            g.player.useOnBlock(front, MAIN);
            assertNotSame(ELEMENTAL_BOW_WATER_ITEM, itemIn(MAIN), block.toString());
        }
        g.hold(ELEMENTAL_BOW_ITEM);
        g.world.method_8501(front, class_2246.field_10445.method_9564());
        // An unmatched block returns field_5811 and leaves the plain bow as it was.
        assertEquals(class_1269.field_5811, g.player.useOnBlock(front, MAIN));
        assertSame(ELEMENTAL_BOW_ITEM, itemIn(MAIN));

        arrows();
        g.hold(ELEMENTAL_BOW_RAINBOW_ITEM);
        g.world.method_8501(front, class_2246.field_10295.method_9564());
        // The rainbow bow is not reforged on a matching block, on a mob, or in the dark, where use
        // just starts a draw.
        assertEquals(class_1269.field_5811, g.player.useOnBlock(front, MAIN));
        assertSame(ELEMENTAL_BOW_RAINBOW_ITEM, itemIn(MAIN));
        g.player.interactWith(spawn(class_1299.field_28315, 2.5, 64, 0.5), MAIN);
        assertSame(ELEMENTAL_BOW_RAINBOW_ITEM, itemIn(MAIN), "nor on a mob");
        class_2338 feet = g.player.method_24515();
        g.world.setLightLevel(class_1944.field_9284, feet, 0);
        g.player.useItem(MAIN);
        assertSame(ELEMENTAL_BOW_RAINBOW_ITEM, itemIn(MAIN));
        assertTrue(g.player.method_6115(), "the Rainbow bow just draws in the dark");
        // Ends the draw so the next check starts from an idle player.
        g.player.releaseUse();

        // Dark means no block light either.
        g.hold(ELEMENTAL_BOW_ITEM);
        // Sky light stays 0 but block light 1 means not dark, so the plain bow is not forged.
        g.world.setLightLevel(class_1944.field_9282, feet, 1);
        g.player.useItem(MAIN);
        assertSame(ELEMENTAL_BOW_ITEM, itemIn(MAIN));
    }

    @Test
    void j19WindJumpEndBowTurnsRainbowAndTheRainbowScreenSetsTheVariant() {
        arrows();
        g.hold(ELEMENTAL_BOW_WIND_ITEM);
        // Lifted to y 70, off the ground, so the wind bow's release launches the player instead of
        // shooting.
        g.player.method_5814(0.5, 70, 0.5);
        assertTrue(draw(MAIN, 20));
        assertEquals(2.6, g.player.method_18798().field_1350, 1e-6, "full pull jumps 0.8 + 1.8 along the look");
        assertEquals(0, arrowsShot());

        // Back on the ground; three full draws with the end bow turn it into the rainbow bow.
        g.player.method_5814(0.5, 64, 0.5);
        g.hold(ELEMENTAL_BOW_END_ITEM);
        for (int i = 0; i < 3; i++) {
            assertTrue(draw(MAIN, 20));
        }
        assertSame(ELEMENTAL_BOW_RAINBOW_ITEM, itemIn(MAIN));

        // Pressed for one client tick, the key opens the rainbow screen.
        ModKeyBindings.RAINBOW_GUI.setPressed(true);
        g.client.tick();
        ModKeyBindings.RAINBOW_GUI.setPressed(false);
        RainbowBowScreen screen = assertInstanceOf(RainbowBowScreen.class, g.client.field_1755);
        g.client.render();
        // The Shadow button closes the screen, and after one server tick the held bow stores
        // RainbowVariant 7.
        screen.findButton("Shadow").onPress();
        assertNull(g.client.field_1755);
        g.ticks(1);
        assertEquals(7, data(g.player.method_6047(), "RainbowVariant"));
    }

    @Test
    void shortDrawsDoNothingWindShootsOnTheGroundAndTheEndBowCountsTheHandThatFired() {
        arrows();
        g.hold(ELEMENTAL_BOW_WIND_ITEM);
        g.player.method_5814(0.5, 70, 0.5);
        // A 2-tick draw in the air fires nothing and gives no motion.
        assertFalse(draw(MAIN, 2));
        assertEquals(0.0, g.player.method_18798().method_1027());
        assertEquals(0, arrowsShot());
        g.player.method_5814(0.5, 64, 0.5);
        // On the ground a full draw with the wind bow fires one arrow and the player does not
        // move.
        assertTrue(draw(MAIN, 20));
        assertEquals(0.0, g.player.method_18798().method_1027());
        assertEquals(1, arrowsShot(), "on the ground the wind bow shoots");

        class_1799 main = g.hold(ELEMENTAL_BOW_ITEM);
        class_1799 end = new class_1799(ELEMENTAL_BOW_END_ITEM);
        g.player.method_6122(OFF, end);
        // EndShots lives on the end bow's own stack and stays unset after a short draw.
        assertFalse(draw(OFF, 2));
        assertEquals(-1, data(end, "EndShots"), "a short draw is not a shot");
        assertTrue(draw(OFF, 20));
        // The count goes down: 2 after the first full shot, 0 after the third, when that stack's
        // hand turns to the rainbow bow.
        assertEquals(2, data(end, "EndShots"));
        draw(OFF, 20);
        draw(OFF, 20);
        assertEquals(0, data(end, "EndShots"));
        assertSame(ELEMENTAL_BOW_RAINBOW_ITEM, itemIn(OFF), "the off hand fired, so the off hand turns");
        // The main-hand stack is the same object, untouched by the off-hand shots.
        assertSame(main, g.player.method_6047());
        assertEquals(4, arrowsShot());
    }

    @Test
    void j22HeldBowsGiveSlowFallingInvisibilityAndLight() {
        g.hold(ELEMENTAL_BOW_WIND_ITEM);
        g.ticks(1);
        // Holding the wind bow for one tick gives field_5906.
        assertTrue(g.player.method_6059(class_1294.field_5906));
        g.hold(ELEMENTAL_BOW_SHADOW_ITEM);
        g.ticks(1);
        // Holding the shadow bow gives the mod's true invisibility effect and the invisible flag.
        assertTrue(g.player.method_6059(class_7923.field_41174.method_47983(TRUE_INVISIBILITY_EFFECT)));
        assertTrue(g.player.isInvisible());
        g.player.method_6122(OFF, new class_1799(ELEMENTAL_BOW_FIRE_ITEM));
        g.ticks(1);
        // A fire bow in the off hand puts a light block at the player's feet.
        assertTrue(isLight(new class_2338(0, 64, 0)));
    }

    @Test
    void theFireLightMovesAndGoesAndInvisibilityClearsWithoutTheShadowBow() {
        g.player.method_6122(OFF, new class_1799(ELEMENTAL_BOW_FIRE_ITEM));
        g.ticks(1);
        g.player.method_5814(3.5, 64, 0.5);
        // After moving 3 blocks, one tick places the light at the new feet and clears the old
        // spot.
        g.ticks(1);
        class_2338 feet = new class_2338(3, 64, 0);
        assertTrue(isLight(feet));
        assertTrue(g.world.method_22347(new class_2338(0, 64, 0)), "the old light is removed");
        // When the feet block is taken, the light moves one up and the placed block is kept.
        g.world.method_8501(feet, class_2246.field_10445.method_9564());
        g.ticks(1);
        assertTrue(isLight(feet.method_10084()), "feet taken: the light goes one up");
        assertTrue(g.world.method_8320(feet).method_27852(class_2246.field_10445), "a block that replaced the light stays");
        // Emptying the off hand removes the light on the next tick.
        g.player.method_6122(OFF, class_1799.field_8037);
        g.ticks(1);
        assertTrue(g.world.method_22347(feet.method_10084()));

        g.hold(ELEMENTAL_BOW_SHADOW_ITEM);
        g.ticks(1);
        // Replacing the shadow bow with the plain bow clears the invisible flag.
        g.hold(ELEMENTAL_BOW_ITEM);
        g.ticks(1);
        assertFalse(g.player.isInvisible());
        // With field_5905 active, a set invisible flag is kept after the tick.
        g.player.method_6092(new class_1293(class_1294.field_5905, 100, 0));
        g.player.method_5648(true);
        g.ticks(1);
        assertTrue(g.player.isInvisible(), "a vanilla invisibility effect keeps the flag");

        class_2338 start = new class_2338(0, 64, 0);
        g.player.method_6122(OFF, new class_1799(ELEMENTAL_BOW_FIRE_ITEM));
        g.player.method_5814(0.5, 64, 0.5);
        g.ticks(1);
        // A change to another world removes the light left in this world.
        g.player.method_48105(g.server.method_3847(class_1937.field_25180), 0.5, 64, 0.5, Set.of(), 0, 0, false);
        assertTrue(g.world.method_22347(start), "a change of dimension takes the light away");
        g.player.method_48105(g.world, 0.5, 64, 0.5, Set.of(), 0, 0, false);
        // Back in this world, one tick places the light again.
        g.ticks(1);
        assertTrue(isLight(start));
        // Removing the player from the server removes the light too.
        g.server.removePlayer(g.player);
        assertTrue(g.world.method_22347(start), "and so does a logout");
    }

    @Test
    void j23ShadowHoldersLoseMobTargetsAndRenderHiddenAndWindArrowsFall() {
        class_1308 breeze = spawn(class_1299.field_47244, 3.5, 64, 0.5);
        // The mob takes the player as target and keeps it for a tick.
        breeze.method_5980(g.player);
        g.ticks(1);
        assertSame(g.player, breeze.method_5968());
        // Holding the shadow bow, even in the off hand, clears the mob's target.
        g.player.method_6122(OFF, new class_1799(ELEMENTAL_BOW_SHADOW_ITEM));
        g.ticks(1);
        assertNull(breeze.method_5968());

        // A second player who is never added to the server, used only for render checks.
        class_3222 alex = new class_3222(g.server, g.world, "Alex");
        assertTrue(g.client.shouldRender(alex));
        alex.method_6122(MAIN, new class_1799(ELEMENTAL_BOW_SHADOW_ITEM));
        assertFalse(g.client.shouldRender(alex));
        // While the player holds the shadow bow, the two feature renderer types are hidden, while
        // any other feature type still draws.
        assertFalse(g.client.shouldRenderFeature(alex, new class_970()));
        assertFalse(g.client.shouldRenderFeature(alex, new class_989()));
        assertTrue(g.client.shouldRenderFeature(alex, new class_3887() { }));
        // The off-hand shadow bow still hides the own player and the own hand.
        assertFalse(g.client.shouldRender(g.player), "true invisibility hides the own player too");
        assertFalse(g.client.shouldRenderHand(MAIN));
        g.player.method_6122(OFF, class_1799.field_8037);
        // 25 ticks after the off hand is emptied, the player and hand render again.
        g.ticks(25);
        assertTrue(g.client.shouldRender(g.player));
        assertTrue(g.client.shouldRenderHand(MAIN));

        class_8956 named = spawn(class_1299.WIND_CHARGE, 0.5, 90, 20.5);
        // Only a wind charge named EST_WIND_ARROW is changed by the mod.
        named.method_5665(class_2561.method_43470("EST_WIND_ARROW"));
        named.method_18800(1, 0.5, 0);
        class_8956 plain = spawn(class_1299.WIND_CHARGE, 0.5, 90, 40.5);
        plain.method_18800(1, 0.5, 0);
        g.ticks(1);
        // After one tick the named charge has x speed 0.99 and y speed 0.445, which is 0.5 × 0.99
        // − 0.05, while the plain charge keeps 0.5.
        assertEquals(0.99, named.method_18798().field_1352, 1e-9);
        assertEquals(0.445, named.method_18798().field_1351, 1e-9);
        assertEquals(0.5, plain.method_18798().field_1351, 1e-9);
    }
}
