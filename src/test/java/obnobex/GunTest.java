/*
 * Drives the armory and gun items through a test game the way play does: pressing key bindings,
 * holding attack or use for whole ticks, then reading the held stack's custom-data tags and custom
 * name, the player's scoreboard values and what the client drew. Each press, and each held tick,
 * runs one client tick and then one server tick, so every such helper call lowers a server
 * countdown by one. The assertions below depend on that. The switching test shows the armory's
 * modes: 1 is the sniper, 2 the AR-15, 4 the minigun and 5 the dual pistols.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_7172;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import obnobex.item.RotaryArmoryItem;

import org.junit.jupiter.api.Test;

/** J13 switching, J14 firing, J15 reload, J16 aiming, J24 HUD: keys, attack and use driven as the game drives them. */
class GunTest {
    private final TestGame game = new TestGame();
    /**
     * The attack binding from the client options. It is toggled directly rather than through press
     * so that it can stay down across many ticks.
     */
    private final class_304 attack = game.client.field_1690.field_1886;

    @Test
    void keyVTakesTheArmoryToTheSniperWithAHint() {
        game.hold(EnderSaiTeleporter.ROTARY_ARMORY_ITEM);
        // One press moves the armory to mode 1. The held item becomes the sniper, whose name and
        // chat hint both show the full one-round magazine.
        press(ModKeyBindings.ROTARY_NEXT);
        class_1799 held = game.player.method_6047();
        assertEquals(EnderSaiTeleporter.SNIPER_ITEM, held.method_7909());
        assertEquals(".50 Cal Sniper [1/1]", name(held));
        assertEquals(".50 Cal Sniper: 1/1", game.lastMessage());
    }

    @Test
    void holdingAttackHitsTheFirstLivingEntityAndCountsTheMagazine() {
        // Both villagers stand on the player's line of sight along +Z. They are the same type, so
        // far's maximum health also serves as near's starting health.
        class_1646 near = villager(4.5), far = villager(8.5);
        class_1799 ar = game.hold(EnderSaiTeleporter.AR15_ITEM);
        holdAttack(1);
        // One held tick fires one AR-15 round. The near villager loses 6 health and the shot stops
        // there, so far stays at its maximum.
        assertEquals(far.method_6063() - 6.0f, near.method_6032());
        assertEquals(far.method_6063(), far.method_6032());
        // One shot from a magazine of 30 leaves 29, and the custom name is rebuilt from the tag.
        assertEquals(29, tag(ar, "GunMag"));
        assertEquals("AR-15 [29/30]", name(ar));
    }

    @Test
    void keyRReloadsAfterTheServerCountdown() {
        class_1799 ar = game.hold(EnderSaiTeleporter.AR15_ITEM);
        holdAttack(1);
        press(ModKeyBindings.RELOAD);
        // The press already ran one server tick. Reading 49 here means the countdown reaches zero
        // after exactly 49 more ticks.
        assertEquals(49, reload());
        assertEquals("AR-15 [Reloading...]", name(ar));
        // After 48 ticks the counter stands at 1 and the magazine still holds 29. The refill
        // happens on the tick that brings the counter to zero.
        game.ticks(48);
        assertEquals(29, tag(ar, "GunMag"));
        game.ticks(1);
        assertEquals(0, reload());
        assertEquals(30, tag(ar, "GunMag"));
        assertEquals("AR-15 [30/30]", name(ar));
        press(ModKeyBindings.RELOAD); // full: no reload starts
        assertEquals(0, reload());
        assertEquals("AR-15 [30/30]", name(ar));
    }

    @Test
    void shotsStopAtAWall() {
        class_1646 target = villager(4.5);
        // A solid block at z 3 sits between the player and the villager at z 4.5, across the path
        // every shot below takes.
        game.world.method_8501(new class_2338(0, 65, 3), class_2246.field_10445.method_9564());
        game.hold(EnderSaiTeleporter.AR15_ITEM);
        holdAttack(1);
        game.hold(EnderSaiTeleporter.DUAL_PISTOLS_ITEM);
        holdAttack(1);
        // Modes 2 and 5 are the armory's AR-15 and dual-pistol forms, so the wall is checked for
        // the standalone guns and for the armory forms alike.
        for (int mode : new int[] {2, 5}) {
            RotaryArmoryItem.setMode(game.hold(EnderSaiTeleporter.ROTARY_ARMORY_ITEM), mode);
            holdAttack(1);
        }
        assertEquals(target.method_6063(), target.method_6032());
    }

    @Test
    void holdingUseAimsWithSlownessAndReleasingClearsIt() {
        class_1799 ar = game.hold(EnderSaiTeleporter.AR15_ITEM);
        game.player.useItem(class_1268.field_5808);
        // After five ticks of use the gun must still be in use, tagged as aiming, and the player
        // slowed.
        game.ticks(5);
        assertTrue(game.player.method_6115());
        assertEquals(1, tag(ar, "GunAiming"));
        assertTrue(game.player.method_6059(class_1294.field_5909));
        game.player.releaseUse();
        // The aiming tag clears at once on release, but the slowness needs up to two more ticks to
        // go.
        assertEquals(0, tag(ar, "GunAiming"));
        game.ticks(2);
        assertFalse(game.player.method_6059(class_1294.field_5909));
    }

    @Test
    void aimingTheSniperZoomsDrawsTheScopeAndRestoresTheFov() {
        class_7172<Integer> fov = game.client.field_1690.method_41808();
        // The player's own FOV is saved so the finally block can put it back even when an
        // assertion fails.
        int before = fov.method_41753();
        try {
            fov.method_41748(70);
            game.hold(EnderSaiTeleporter.SNIPER_ITEM);
            game.player.useItem(class_1268.field_5808);
            game.client.tick();
            assertEquals(62, fov.method_41753()); // 70 + (18 - 70) * 0.15
            // Six more ticks complete the zoom: 70 / 4 = 17.5, which rounds to 18.
            for (int i = 0; i < 6; i++) game.client.tick();
            assertEquals(18, fov.method_41753()); // a quarter of 70, rounded
            List<class_332.Drawn> drawn = game.client.render().getDrawn();
            assertEquals("minecraft:textures/misc/spyglass_scope.png", drawn.get(0).texture().toString());
            // The scope texture is a 270-wide square centred on a 480 by 270 screen, leaving (480
            // − 270) / 2 = 105 on each side. Two opaque black fills cover those side strips.
            assertEquals(List.of(105, 0, 375, 270), box(drawn.get(0)));
            assertEquals(List.of(0, 0, 105, 270), box(drawn.get(1)));
            assertEquals(List.of(375, 0, 480, 270), box(drawn.get(2)));
            assertEquals(0xFF000000, drawn.get(1).color());
            // One tick after release restores the FOV and stops all scope drawing.
            game.player.releaseUse();
            game.client.tick();
            assertEquals(70, fov.method_41753());
            assertTrue(game.client.render().getDrawn().isEmpty());

            fov.method_41748(30); // a quarter would be 8: the zoom stops at 10
            game.player.useItem(class_1268.field_5808);
            for (int i = 0; i < 7; i++) game.client.tick();
            // Seven ticks reach the floor of 10, not 30 / 4 = 7.5.
            assertEquals(10, fov.method_41753());
            game.player.releaseUse();
            game.client.tick();
            assertEquals(30, fov.method_41753());
        } finally {
            // Releasing and ticking once lets the zoom undo itself before the saved FOV is written
            // back.
            game.player.releaseUse();
            game.client.tick();
            fov.method_41748(before);
        }
    }

    @Test
    void switchKeysWrapBothWaysAndCarryMagazinesHeatAndSpinUp() {
        game.hold(EnderSaiTeleporter.ROTARY_ARMORY_ITEM);
        press(ModKeyBindings.ROTARY_NEXT);
        press(ModKeyBindings.ROTARY_PREV); // back from 1 wraps to 5
        assertEquals(EnderSaiTeleporter.DUAL_PISTOLS_ITEM, held());
        assertEquals("Dual Pistols: 16/16", game.lastMessage());
        press(ModKeyBindings.ROTARY_NEXT); // forward from 5 wraps to 1
        assertEquals(EnderSaiTeleporter.SNIPER_ITEM, held());
        // Mode 2 is the AR-15. One shot leaves 29 rounds, which must survive the switches that
        // follow.
        press(ModKeyBindings.ROTARY_NEXT);
        holdAttack(1);
        press(ModKeyBindings.ROTARY_NEXT);
        // Two steps forward from mode 2 reach the minigun at mode 4.
        press(ModKeyBindings.ROTARY_NEXT);
        assertEquals(EnderSaiTeleporter.MINIGUN_ITEM, held());
        holdAttack(12); // spin-up, then two shots
        assertEquals(2, tag(game.player.method_6047(), "GunHeat"));
        // Going forward and then back returns the same minigun form, which keeps heat 2 in its
        // name.
        press(ModKeyBindings.ROTARY_NEXT);
        press(ModKeyBindings.ROTARY_PREV);
        assertEquals("Minigun [Heat 2/100]", name(game.player.method_6047()));
        holdAttack(1); // still spun up: fires at once
        assertEquals(3, tag(game.player.method_6047(), "GunHeat"));
        press(ModKeyBindings.ROTARY_PREV);
        // Two steps back from mode 4 land on the AR-15 at mode 2, its magazine still at 29.
        press(ModKeyBindings.ROTARY_PREV);
        assertEquals("AR-15 [29/30]", name(game.player.method_6047()));
        assertEquals("AR-15: 29/30", game.lastMessage());
        // Reverting keeps each form's state on the armory under RA-prefixed keys, here the AR
        // magazine and the minigun heat. Picking the form again restores that state.
        press(ModKeyBindings.ROTARY_REVERT);
        class_1799 armory = game.player.method_6047();
        assertEquals(EnderSaiTeleporter.ROTARY_ARMORY_ITEM, armory.method_7909());
        assertEquals("Rotary Armory: Ready", game.lastMessage());
        assertEquals(29, tag(armory, "RAMag_AR"));
        assertEquals(3, tag(armory, "RAHeat_Minigun"));
        press(ModKeyBindings.ROTARY_NEXT);
        press(ModKeyBindings.ROTARY_NEXT);
        assertEquals("AR-15 [29/30]", name(game.player.method_6047()));
    }

    @Test
    void eachGunKeepsItsOwnDelay() {
        // The first held tick always fires. AR-15, every 2 ticks for 10 ticks: 5 shots from 30.
        // Dual pistols, every 3 ticks: ticks 0, 3, 6 and 9, so 4 shots from 16. Shotgun, every 15
        // ticks for 16 ticks: ticks 0 and 15, so 2 shots from 6.
        assertEquals(25, shotsLeftAfter(EnderSaiTeleporter.AR15_ITEM, 10, "GunMag"));        // every 2 ticks
        assertEquals(12, shotsLeftAfter(EnderSaiTeleporter.DUAL_PISTOLS_ITEM, 10, "GunMag")); // every 3
        assertEquals(4, shotsLeftAfter(EnderSaiTeleporter.SHOTGUN_ITEM, 16, "GunMag"));       // every 15
        class_1799 armory = game.hold(EnderSaiTeleporter.ROTARY_ARMORY_ITEM);
        holdAttack(3);
        assertEquals(-1, tag(armory, "RAMag_AR")); // the base form does not fire
        RotaryArmoryItem.setMode(armory, 2);
        holdAttack(10); // RotaryArmoryFirePayload in AR mode
        // The result is the same 25 as the standalone AR-15, so the armory form keeps the AR-15's
        // delay and magazine.
        assertEquals(25, tag(armory, "RAMag_AR"));
    }

    @Test
    void busyPlayersCannotSwitchFireOrReloadAndTheRefillLandsOnTheMainHand() {
        class_1646 target = villager(4.5);
        class_1799 sniper = game.hold(EnderSaiTeleporter.SNIPER_ITEM);
        holdAttack(1); // the last round starts the reload
        assertEquals(".50 Cal Sniper [0/1]", name(sniper));
        assertEquals(39, reload());
        // This health, read after the one shot that landed, is the baseline. It proves that later
        // attempts do no damage.
        float health = target.method_6032();
        // Switching is refused while the reload runs, and the sniper stays in hand.
        press(ModKeyBindings.ROTARY_NEXT);
        assertEquals(EnderSaiTeleporter.SNIPER_ITEM, held());
        press(ModKeyBindings.RELOAD);
        // Each helper call ticks the server once. This press, the earlier one and the blocked shot
        // below take 39 down to 36, and the 36 ticks below finish it.
        assertEquals(37, reload()); // still counting down, not restarted
        select(1, EnderSaiTeleporter.AR15_ITEM);
        class_1799 ar = game.player.method_6047();
        // A different gun in another slot cannot fire either: no magazine tag appears and the
        // target keeps its health.
        holdAttack(1);
        assertEquals(-1, tag(ar, "GunMag"));
        assertEquals(health, target.method_6032());
        select(2, EnderSaiTeleporter.SHOTGUN_ITEM);
        game.ticks(36);
        assertEquals(0, reload());
        // The finished reload refills whatever gun is in the main hand when the countdown ends.
        // The shotgun gets 6/6, and the sniper that started the reload stays at 0.
        assertEquals("Shotgun [6/6]", name(game.player.method_6047()));
        assertEquals(0, tag(sniper, "GunMag"));

        game.player.method_31548().setSelectedSlot(0);
        holdAttack(1); // empty magazine: a new reload, no shot
        assertEquals(".50 Cal Sniper [Reloading...]", name(sniper));
        assertEquals(39, reload());
        assertEquals(health, target.method_6032());
        // 39 ticks complete the new countdown and fill the sniper in hand.
        game.ticks(39);
        assertEquals(".50 Cal Sniper [1/1]", name(sniper));
    }

    @Test
    void minigunSpinsUpHeatsAndOverheats() {
        class_1799 gun = game.hold(EnderSaiTeleporter.MINIGUN_ITEM);
        // Ten held ticks only spin the barrel. No shot is fired, so no heat tag is written yet.
        holdAttack(10);
        assertEquals(-1, tag(gun, "GunHeat"));
        // After spin-up the gun fires once per tick, each shot adding 1 heat, so 100 ticks give
        // heat 100.
        holdAttack(100);
        assertEquals(100, tag(gun, "GunHeat"));
        // At heat 100 the gun overheats instead of firing. Heat resets to 0 and ra_overheat is
        // set, reading 99 after this tick.
        holdAttack(1);
        assertEquals(99, RotaryArmoryItem.getScore(game.player, "ra_overheat"));
        assertEquals(0, tag(gun, "GunHeat"));
        // Switching is refused while cooling. This press and the next held tick take the score
        // from 99 to 97, and the 97 ticks below bring it to 0.
        press(ModKeyBindings.ROTARY_NEXT);
        assertEquals(EnderSaiTeleporter.MINIGUN_ITEM, held());
        holdAttack(1);
        assertEquals("Minigun [Cooling...]", name(gun));
        game.ticks(97);
        assertEquals(0, RotaryArmoryItem.getScore(game.player, "ra_overheat"));
        holdAttack(10); // spin-up again before shooting
        assertEquals(0, tag(gun, "GunHeat"));
        holdAttack(1);
        assertEquals(1, tag(gun, "GunHeat"));
    }

    @Test
    void heatBarShowsByHeatWithColourThresholds() {
        class_1799 gun = game.hold(EnderSaiTeleporter.MINIGUN_ITEM);
        // With attack up and no heat tag, the HUD draws nothing.
        assertTrue(game.client.render().getDrawn().isEmpty());
        attack.setPressed(true);
        try {
            assertEquals(List.of(180, 230, 180, 238, 0xFF55FF55), bar()); // held at heat 0
        } finally {
            attack.setPressed(false);
        }
        // Each case is heat, expected width and colour. Width is heat × 120 / 100 with the
        // fraction dropped: 33 gives 39.6, so 39; 67 gives 80.4, so 80. The bar starts at x 180 on
        // a 480-wide screen. Colour turns orange from 34 and red from 67. These bars are drawn
        // with attack released, so a positive heat alone shows the bar.
        int[][] cases = {{33, 39, 0xFF55FF55}, {34, 40, 0xFFFFAA00}, {66, 79, 0xFFFFAA00}, {67, 80, 0xFFFF5555}, {100, 120, 0xFFFF5555}};
        for (int[] c : cases) {
            put(gun, "GunHeat", c[0]);
            assertEquals(List.of(180, 230, 180 + c[1], 238, c[2]), bar(), "heat " + c[0]);
        }
        class_1799 armory = game.hold(EnderSaiTeleporter.ROTARY_ARMORY_ITEM);
        put(armory, "RAHeat_Minigun", 50);
        assertTrue(game.client.render().getDrawn().isEmpty()); // base form: no bar
        put(armory, "RAGunMode", 4);
        // The stored minigun heat shows only once the mode is the minigun: 50 × 1.2 = 60 wide, in
        // orange.
        assertEquals(List.of(180, 230, 240, 238, 0xFFFFAA00), bar());
    }

    // ---- helpers ----

    private void press(class_304 key) {
        // The key is down for one client tick so the binding is seen, then released. One server
        // tick then handles what the client sent.
        key.setPressed(true);
        game.client.tick();
        key.setPressed(false);
        game.ticks(1);
    }

    /**
     * The finally block releases attack even if a tick throws, so the rest of the test never sees
     * the key stuck down.
     */
    private void holdAttack(int ticks) {
        attack.setPressed(true);
        try {
            for (int i = 0; i < ticks; i++) {
                game.client.tick();
                game.ticks(1);
            }
        } finally {
            attack.setPressed(false);
        }
    }

    /**
     * Returns the tag's value after firing, or -1 if the gun never wrote it.
     */
    private int shotsLeftAfter(class_1792 item, int ticks, String key) {
        class_1799 stack = game.hold(item);
        holdAttack(ticks);
        return tag(stack, key);
    }

    private void select(int slot, class_1792 item) {
        // The slot is selected first so that hold places the item there. This lets the sniper stay
        // in slot 0 while other guns are held.
        game.player.method_31548().setSelectedSlot(slot);
        game.hold(item);
    }

    private class_1646 villager(double z) {
        // Stone is placed under the chosen z at y 63, so the villager stands at y 64 on the line x
        // 0.5.
        game.world.method_8501(new class_2338(0, 63, (int) Math.floor(z)), class_2246.field_10445.method_9564());
        class_1646 v = class_1299.VILLAGER.method_5883(game.world);
        v.method_5814(0.5, 64.0, z);
        game.world.method_8649(v);
        return v;
    }

    /** The heat bar: the last fill drawn, as x1, y1, x2, y2, colour. */
    private List<Integer> bar() {
        // Throws when nothing was drawn, so call it only where a bar is expected.
        List<class_332.Drawn> drawn = game.client.render().getDrawn();
        class_332.Drawn d = drawn.get(drawn.size() - 1);
        return List.of(d.x1(), d.y1(), d.x2(), d.y2(), d.color());
    }

    private static List<Integer> box(class_332.Drawn d) {
        return List.of(d.x1(), d.y1(), d.x2(), d.y2());
    }

    private class_1792 held() {
        return game.player.method_6047().method_7909();
    }

    private int reload() {
        // The server's reload countdown, kept as a scoreboard value and 0 when no reload runs.
        return RotaryArmoryItem.getScore(game.player, "ra_reload");
    }

    /** An int or boolean (1/0) tag of the stack's custom data, or -1 when absent. */
    private static int tag(class_1799 stack, String key) {
        // A stack with no custom data reads as the empty default, so a fresh gun also gives -1.
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10550(key).orElse(-1);
    }

    private static void put(class_1799 stack, String key, int value) {
        class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10569(key, value);
        // The changed compound is stored back as the stack's custom data, so later reads see the
        // written value.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static String name(class_1799 stack) {
        // Null when the stack has no custom name; otherwise the plain text.
        class_2561 name = stack.method_58695(class_9334.field_49631, null);
        return name == null ? null : name.getString();
    }
}
