/*
 * Implements a two-pistol item with the same stack-stored state and firing flow as AR15Item, plus
 * a GunSide counter that alternates shots between two origins offset sideways from the eye.
 * Holding use sets the aiming flag on the server and renews a short effect on each use tick, and
 * releasing clears it. handleFire is called with the server world. It checks the shared ra_reload
 * score and the shot timer, then toggles the side and fires one offset hitscan through
 * BaseGunUtil. It then decrements the magazine, relabels the stack and starts a reload when the
 * magazine runs dry.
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

/** Dual Pistols: fast alternating left/right shots. Slight spread, decent DPS. */
public class DualPistolsItem extends class_1792 {
    /**
     * GunMag, GunNext and GunAiming match AR15Item's keys, and GunSide is used only here.
     */
    private static final String NBT_MAG="GunMag", NBT_NEXT="GunNext", NBT_AIM="GunAiming", NBT_SIDE="GunSide";
    /**
     * The pistols hold 16 rounds, take 40 to reload and wait 3 between shots. For example, a shot
     * at time 100 stores 103, so a call at 102 is refused and one at 103 fires.
     */
    private static final int MAG_SIZE = 16, RELOAD=40, DELAY=3;

    public DualPistolsItem(class_1792.class_1793 settings){ super(settings.method_7889(1)); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        // Only the server sets the flag, and handleFire reads it to choose the 0.8-degree spread.
        if (!world.field_9236) setAiming(user.method_5998(hand), true);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Releasing clears the flag, so unaimed shots use the 3.5-degree spread.
        if (!world.field_9236) setAiming(stack, false);
        return true;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!world.field_9236 && user instanceof class_1657 p) {
            setAiming(stack, true);
            // The effect has duration 2 and is renewed on every use tick.
            p.method_6092(new class_1293(class_1294.field_5909, 2, 0, true, false, false));
        }
    }
    @Override public int method_7881(class_1799 stack, class_1309 user){ return 72000; }

    public static void handleFire(class_3218 world, class_1657 player, class_1799 stack){
        // A positive ra_reload score blocks firing, and startReload sets it to RELOAD (40).
        if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) return;
        long now = world.method_8510();
        if (now < getLong(stack, NBT_NEXT)) return;

        int mag = getInt(stack, NBT_MAG, MAG_SIZE);
        // The empty branch returns before the side toggle, so a refused shot does not change which
        // pistol fires next.
        if (mag <= 0) { startReload(world, player, RELOAD); stack.method_57379(class_9334.field_49631, class_2561.method_43470("Dual Pistols [Reloading...]")); return; }

        // alternate sides
        boolean left = (getInt(stack, NBT_SIDE, 0)%2)==0;
        // GunSide is stored as 1 after a left shot and 0 after a right one. An unset key reads 0,
        // so shots start left and then go left, right, left.
        setInt(stack, NBT_SIDE, left?1:0);

        double spread = isAiming(stack) ? 0.8 : 3.5;
        // Left shots start 0.25 on the negative side of BaseGunUtil's (-cos yaw, 0, -sin yaw)
        // vector and right shots 0.25 on the positive side.
        BaseGunUtil.hitscan(world, player, /*range*/35, /*dmg*/ 4.0f, /*spread*/spread, /*lateral*/ left ? -0.25 : 0.25);
        BaseGunUtil.recoil(player, 0.10f);
        setInt(stack, NBT_MAG, mag-1);
        // For example, a fresh stack reads 16 and shows "Dual Pistols [15/16]".
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Dual Pistols [" + (mag-1) + "/"+MAG_SIZE+"]"));

        // Pitch 2.0 for left shots and 1.8 for right shots makes the two sides sound different.
        world.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14917, class_3419.field_15248, 0.35f, left?2.0f:1.8f, world.field_9229.method_43055());
        setLong(stack, NBT_NEXT, now + DELAY);
        // The 16th shot leaves 0 and starts the reload at once.
        if (mag-1 <= 0) startReload(world, player, RELOAD);
    }

    private static void startReload(class_3218 world, class_1657 p, int ticks){
        RotaryArmoryItem.tickServer(world, p);
        // tickServer runs before the score is written.
        RotaryArmoryItem.setScore(p, "ra_reload", ticks);
        world.method_8465(p, p.method_23317(),p.method_23318(),p.method_23321(), class_3417.field_15191, class_3419.field_15248, 0.5f, 0.9f, world.field_9229.method_43055());
    }
    private static void setAiming(class_1799 stack, boolean aiming){
        var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        // The change reaches the stack only through method_57379 with a new component. The setters
        // below follow the same read, edit, store pattern.
        class_2487 nbt = comp.method_57461(); nbt.method_10556(NBT_AIM, aiming); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    private static boolean isAiming(class_1799 stack){
        var nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10577(NBT_AIM).orElse(false);
    }
    /**
     * Missing keys fall back to def, false or 0L, and GunNext at 0L lets the first shot through.
     */
    private static int getInt(class_1799 stack, String key, int def){ return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550(key).orElse(def); }
    private static void setInt(class_1799 stack, String key, int val){ var comp=stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt=comp.method_57461(); nbt.method_10569(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
    private static long getLong(class_1799 stack, String key){ return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10537(key).orElse(0L); }
    private static void setLong(class_1799 stack, String key, long val){ var comp=stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt=comp.method_57461(); nbt.method_10544(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
}
