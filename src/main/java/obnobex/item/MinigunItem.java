/*
 * Implements a held rotary gun whose firing state is kept in the stack's class_9334.field_49628
 * compound: heat, the next allowed shot tick, a spin-up ready tick and an aiming flag. The
 * overrides of method_7836, method_7840 and method_7852 set or clear the aiming flag, and
 * method_7852 also applies a class_1294.field_5909 effect, but only when world.field_9236 is
 * false. The static handleFire is called from outside and does the firing. It stops while the
 * ra_overheat score is positive, waits for NBT_NEXT, runs a SPINUP-tick spin-up, then fires a
 * hitscan shot and adds one heat until HEAT_MAX forces a cooldown. The private get/set helpers
 * read and rewrite that compound.
 */
package obnobex.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class MinigunItem extends class_1792 {
    private static final String NBT_HEAT     = "GunHeat";
    private static final String NBT_NEXT     = "GunNext";
    private static final String NBT_AIM      = "GunAiming";
    private static final String NBT_SPIN_READY = "GunSpinReady";

    private static final int OVERHEAT_TIME = 100; // time locked when overheated
    private static final int SPINUP = 10;         // 0.5s spin-up
    private static final int DELAY = 1;           // very fast rate (1 tick)
    private static final int HEAT_MAX = 100;     // max heat before overheat

    public MinigunItem(class_1792.class_1793 settings) {
        // settings.method_7889(1) is applied before super, so every minigun is built with that
        // value whatever settings the caller passes.
        super(settings.method_7889(1));
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // method_6019 is called for the hand first. The aiming flag is written to the stack in
        // that hand only when world.field_9236 is false, and field_21466 is returned either way.
        user.method_6019(hand);
        if (!world.field_9236) setAiming(user.method_5998(hand), true);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Clears the aiming flag and returns true; the flag is only written when world.field_9236
        // is false.
        if (!world.field_9236) setAiming(stack, false);
        return true;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // Sets aiming again on every call, so the flag stays true even if method_7840 cleared it.
        // The effect has duration 2 and amplifier 0, so it only lasts while these calls keep
        // renewing it.
        if (!world.field_9236 && user instanceof class_1657 player) {
            setAiming(stack, true);
            // Slowness while aiming
            player.method_6092(new class_1293(class_1294.field_5909, 2, 0, true, false, false));
        }
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    // Central server-only firing helper
    public static void handleFire(class_3218 world, class_1657 player, class_1799 stack) {
        // While the ra_overheat score is positive, the gun only relabels the stack through
        // field_49631. Heat, timers and spin-up are left alone, and firing resumes once the score
        // is no longer positive.
        if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
            stack.method_57379(class_9334.field_49631,
                    class_2561.method_43470("Minigun [Cooling...]"));
            return;
        }
        long now = world.method_8510();
        // NBT_NEXT reads as 0 when absent, so a fresh stack passes this gate at once. After a shot
        // at tick 500 it holds 501, which blocks any call made at tick 500.
        if (now < getLong(stack, NBT_NEXT)) return;

        // Spin-up on first tick
        long readyAt = getLong(stack, NBT_SPIN_READY);
        // A ready tick of 0 means the barrel is not spun up. The code records now + SPINUP (tick
        // 500 gives 510), plays the spin sound and skips firing for this call.
        if (readyAt == 0L) {
            setLong(stack, NBT_SPIN_READY, now + SPINUP);
            world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14708, class_3419.field_15248, 0.3f, 0.8f, world.field_9229.method_43055());
            return;
        }
        // Between those ticks each call only plays a quieter, higher-pitched spin sound. The first
        // shot comes on a call at the ready tick or later.
        if (now < readyAt) { // still spinning up
            world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14708, class_3419.field_15248, 0.2f, 1.5f, world.field_9229.method_43055());
            return;
        }

        int heat = getInt(stack, NBT_HEAT, 0);
        // Overheat is checked before firing, so the shot that raises heat to HEAT_MAX still goes
        // out. For example, shots 1 to 100 fire, and call 101 sets ra_overheat to OVERHEAT_TIME,
        // zeroes heat and clears the ready tick, so a new spin-up follows the cooldown.
        if (heat >= HEAT_MAX) {
            RotaryArmoryItem.setScore(player, "ra_overheat", OVERHEAT_TIME);
            setInt(stack, NBT_HEAT, 0);
            setLong(stack, NBT_SPIN_READY, 0L);
            world.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_17605, class_3419.field_15248, 0.6f, 1.6f, world.field_9229.method_43055());
            return;
        }

        // Fire rapidly
        double spread = isAiming(stack) ? 2.0 : 6.0;
        BaseGunUtil.hitscan(world, player, 45.0, 3.2f, spread);
        BaseGunUtil.recoil(player, 0.03f);
        // Heat only rises here. In this class only the overheat branch lowers it, so each shot
        // moves one step closer to the lockout.
        setInt(stack, NBT_HEAT, heat + 1);
        world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15204, class_3419.field_15248, 0.2f, 2.0f, world.field_9229.method_43055());
        // With DELAY 1 the next allowed tick is the following one, so at most one shot happens per
        // distinct method_8510 value.
        setLong(stack, NBT_NEXT, now + DELAY);
    }

    /**
     * Each setter edits the method_57461 result and stores it back through method_57456 and
     * method_57379; the readers never write.
     */
    private static void setAiming(class_1799 stack, boolean aiming) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10556(NBT_AIM, aiming);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static boolean isAiming(class_1799 stack) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return comp.method_57461().method_10577(NBT_AIM).orElse(false);
    }

    /**
     * Absent keys yield defaults: def here, 0L in getLong and false in isAiming. An untouched
     * stack therefore reads as cold, not spun up, free to fire and not aiming.
     */
    private static int getInt(class_1799 stack, String key, int def) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return comp.method_57461().method_10550(key).orElse(def);
    }

    private static void setInt(class_1799 stack, String key, int val) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10569(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static long getLong(class_1799 stack, String key) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return comp.method_57461().method_10537(key).orElse(0L);
    }

    private static void setLong(class_1799 stack, String key, long val) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10544(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
}
