/*
 * Implements a rifle item that keeps its state in the stack's compound component: rounds left
 * (GunMag), the earliest world time for the next shot (GunNext) and an aiming flag (GunAiming).
 * Holding use sets the aiming flag on the server and renews a short effect on each use tick, and
 * releasing clears it. handleFire is called with the server world. It checks the shared ra_reload
 * score and the shot timer, then fires one hitscan through BaseGunUtil. It then decrements the
 * magazine, relabels the stack and starts a reload when the magazine empties.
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

/** AR-15: Fast, accurate, forces aiming pose (ADS). */
public class AR15Item extends class_1792 {
    /**
     * DualPistolsItem uses the same key strings, so both guns read and write identical entries on
     * a stack.
     */
    private static final String NBT_MAG = "GunMag", NBT_NEXT="GunNext", NBT_AIM="GunAiming";
    /**
     * MAG_SIZE is also the value read for an unset GunMag, so a new stack starts full. RELOAD is
     * written into the ra_reload score, and DELAY is added to the world time after each shot.
     */
    private static final int MAG_SIZE = 30, RELOAD = 50, DELAY = 2;

    public AR15Item(class_1792.class_1793 settings){ super(settings.method_7889(1)); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand); // start using → pose forced while holding right-click
        // Only the server writes the flag, and handleFire reads it to choose the narrower spread.
        if (!world.field_9236) setAiming(user.method_5998(hand), true);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Releasing clears the flag, so the next handleFire uses the 2.0-degree spread again.
        if (!world.field_9236) setAiming(stack, false);
        return true;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!world.field_9236 && user instanceof class_1657 p) {
            setAiming(stack, true); // keep ADS pose
            // The effect has duration 2 and is renewed on every call, so it lapses soon after the
            // calls stop.
            p.method_6092(new class_1293(class_1294.field_5909, 2, 0, true, false, false));
        }
    }

    @Override public int method_7881(class_1799 stack, class_1309 user){ return 72000; }

    public static void handleFire(class_3218 world, class_1657 player, class_1799 stack){
        // Any positive ra_reload score blocks firing, and startReload sets it to RELOAD.
        if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) return;
        long now = world.method_8510();
        // GunNext reads 0 on a new stack, so the first shot passes. For example, a shot at time
        // 100 stores 102, so calls at 100 and 101 are refused.
        if (now < getLong(stack, NBT_NEXT)) return;

        int mag = getInt(stack, NBT_MAG, MAG_SIZE);
        // A magazine at zero or below never fires. It starts the reload again and shows the
        // reloading label.
        if (mag <= 0) { startReload(world, player, RELOAD); stack.method_57379(class_9334.field_49631, class_2561.method_43470("AR-15 [Reloading...]")); return; }

        double spread = isAiming(stack) ? 0.5 : 2.0;
        BaseGunUtil.hitscan(world, player, /*range*/60, /*dmg*/ 6.0f, /*spread*/spread);
        BaseGunUtil.recoil(player, 0.08f);
        setInt(stack, NBT_MAG, mag-1);
        // The label shows the rounds left after this shot, e.g. a read of 30 gives "AR-15
        // [29/30]".
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("AR-15 [" + (mag-1) + "/"+MAG_SIZE+"]"));

        world.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14917, class_3419.field_15248, 0.4f, 1.8f, world.field_9229.method_43055());
        setLong(stack, NBT_NEXT, now + DELAY);
        // Firing the last round (1 → 0) starts the reload at once, not on the next trigger.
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
        // The change reaches the stack only through method_57379, with a new component built from
        // the edited compound. The int and long setters below follow the same read, edit, store
        // pattern.
        class_2487 nbt = comp.method_57461(); nbt.method_10556(NBT_AIM, aiming); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    private static boolean isAiming(class_1799 stack){
        var nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10577(NBT_AIM).orElse(false);
    }
    /**
     * Missing keys fall back to def for ints, false for the aiming flag and 0L for longs.
     */
    private static int getInt(class_1799 stack, String key, int def){ return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550(key).orElse(def); }
    private static void setInt(class_1799 stack, String key, int val){ var comp=stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt=comp.method_57461(); nbt.method_10569(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
    private static long getLong(class_1799 stack, String key){ return stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461().method_10537(key).orElse(0L); }
    private static void setLong(class_1799 stack, String key, long val){ var comp=stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt=comp.method_57461(); nbt.method_10544(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
}
