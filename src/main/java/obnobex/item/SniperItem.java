/*
 * Sniper rifle item that stores its state in the stack's custom NBT under the same GunMag, GunNext
 * and GunAiming keys as ShotgunItem and gates firing on the same ra_reload score. Use handling
 * mirrors the shotgun: holding use sets the aiming flag and renews a short effect each tick, and
 * ending use clears it. The static handleFire fires one hitscan per call. Because the magazine
 * holds one round, a shot from a full magazine both sets a GunNext cooldown and starts a reload.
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
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * .50 Cal Sniper Rifle.
 * mag=1, 40 reload, 30 ticks between shots.
 * No spread.
 */
public class SniperItem extends class_1792 {
    private static final String NBT_MAG  = "GunMag";
    private static final String NBT_NEXT = "GunNext";
    private static final String NBT_AIM  = "GunAiming";
    private static final int MAG_SIZE = 1;
    private static final int RELOAD   = 40;
    private static final int DELAY    = 30;

    public SniperItem(class_1792.class_1793 settings) { super(settings.method_7889(1)); }

    /**
     * Returns class_1839.field_8952 for every stack; ShotgunItem has no such override.
     */
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }

    @Override public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        if (!world.field_9236) setAiming(user.method_5998(hand), true);
        return class_1269.field_21466;
    }

    @Override public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!world.field_9236) setAiming(stack, false);
        return true;
    }

    @Override public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // Renewed each use tick so the 2-tick effect lasts only while use is held.
        if (!world.field_9236 && user instanceof class_1657 player) {
            setAiming(stack, true);
            player.method_6092(new class_1293(class_1294.field_5909, 2, 0, true, false, false));
        }
    }

    @Override public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    public static void handleFire(class_3218 world, class_1657 player, class_1799 stack) {
        // getReload reads the same per-player ra_reload score the shotgun checks, so a reload
        // started by either gun blocks both.
        if (getReload(world, player) > 0) return;
        long now = world.method_8510();
        // Example: a shot at tick 200 stores 230 here and sets ra_reload to 40, so the next shot
        // waits until both gates clear.
        if (now < getLong(stack, NBT_NEXT)) return;

        // A new stack with no GunMag counts as loaded with 1.
        int mag = getInt(stack, NBT_MAG, MAG_SIZE);
        // Reached when GunMag is 0 but ra_reload is no longer positive: the reload is restarted
        // instead of firing.
        if (mag <= 0) { startReload(world, player, RELOAD); stack.method_57379(class_9334.field_49631, class_2561.method_43470(".50 Cal Sniper [Reloading...]")); return; }

        // High-power single shot with no spread
        BaseGunUtil.hitscan(world, player, 120.0, 28.0f, 0.0);
        BaseGunUtil.recoil(player, 0.60f);

        setInt(stack, NBT_MAG, mag - 1);
        // After its single round the label reads ".50 Cal Sniper [0/1]".
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(".50 Cal Sniper [" + (mag - 1) + "/" + MAG_SIZE + "]"));
        world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 0.6f, 1.6f, world.field_9229.method_43055());
        setLong(stack, NBT_NEXT, now + DELAY);
        // When GunMag held 1, as on a new stack, mag - 1 is 0 here, so the shot starts a 40-tick
        // reload.
        if (mag - 1 <= 0) startReload(world, player, RELOAD);
    }

    private static void startReload(class_3218 world, class_1657 player, int ticks) {
        // The score is written after tickServer returns, so that call still sees the earlier
        // ra_reload value.
        RotaryArmoryItem.tickServer(world, player);
        RotaryArmoryItem.setScore(player, "ra_reload", ticks);
        world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15191, class_3419.field_15248, 0.5f, 0.9f, world.field_9229.method_43055());
    }
    private static int getReload(class_3218 world, class_1657 player) { return RotaryArmoryItem.getScore(player, "ra_reload"); }

    private static void setAiming(class_1799 stack, boolean aiming) {
        var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461(); nbt.method_10556(NBT_AIM, aiming);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    /**
     * Public, unlike the shotgun's copy, so code outside this class can read the sniper's aiming
     * flag; handleFire here never calls it.
     */
    public static boolean isAiming(class_1799 stack) {
        var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        return comp.method_57461().method_10577(NBT_AIM).orElse(false);
    }
    /**
     * Absent keys fall back to the given default for ints and to 0 for longs.
     */
    private static int getInt(class_1799 stack, String key, int def) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); return comp.method_57461().method_10550(key).orElse(def); }
    /**
     * Setters store a new component built from the changed compound with method_57379.
     */
    private static void setInt(class_1799 stack, String key, int val) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt = comp.method_57461(); nbt.method_10569(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
    private static long getLong(class_1799 stack, String key) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); return comp.method_57461().method_10537(key).orElse(0L); }
    private static void setLong(class_1799 stack, String key, long val) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt = comp.method_57461(); nbt.method_10544(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
}
