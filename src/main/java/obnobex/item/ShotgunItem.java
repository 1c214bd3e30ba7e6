/*
 * Shotgun item whose per-stack state lives in custom NBT on the stack: rounds left (GunMag), the
 * earliest tick the next shot may fire (GunNext) and an aiming flag (GunAiming). Holding use sets
 * the aiming flag and renews a short effect each tick, and ending use clears it. Firing comes from
 * outside through the static handleFire, which needs a server world. It gates on the shared
 * ra_reload score and the GunNext cooldown, fires eight hitscan pellets whose spread tightens
 * while aiming, and starts a reload once the magazine reaches zero.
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

public class ShotgunItem extends class_1792 {
    /**
     * SniperItem uses these same three key strings.
     */
    private static final String NBT_MAG  = "GunMag";
    private static final String NBT_NEXT = "GunNext";
    private static final String NBT_AIM  = "GunAiming";
    /**
     * Also the default when GunMag is absent, so a new stack counts as holding 6 rounds.
     */
    private static final int MAG_SIZE = 6;
    private static final int RELOAD   = 60;
    /**
     * Minimum ticks between shots, kept as an absolute tick in GunNext rather than as a countdown.
     */
    private static final int DELAY    = 15;

    public ShotgunItem(class_1792.class_1793 settings) { super(settings.method_7889(1)); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        if (!world.field_9236) setAiming(user.method_5998(hand), true);
        return class_1269.field_21466;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Ending use clears the flag, which sends handleFire back to the wider 12.0 base spread.
        if (!world.field_9236) setAiming(stack, false);
        return true;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!world.field_9236 && user instanceof class_1657 player) {
            setAiming(stack, true);
            // Rewritten on every use tick, so the 2-tick effect stays on only while use is held
            // and lapses soon after release.
            player.method_6092(new class_1293(class_1294.field_5909, 2, 0, true, false, false));
        }
    }

    @Override public int method_7881(class_1799 stack, class_1309 user) { return 72000; }

    public static void handleFire(class_3218 world, class_1657 player, class_1799 stack) {
        if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) return;
        long now = world.method_8510();
        // GunNext reads as 0 when absent, so the first shot passes. Example: a shot at tick 100
        // stores 115, so calls at ticks 100 to 114 return here.
        if (now < getLong(stack, NBT_NEXT)) return;

        int mag = getInt(stack, NBT_MAG, MAG_SIZE);
        // Empty magazine: restarts the reload and relabels the stack instead of firing.
        if (mag <= 0) { startReload(world, player, RELOAD); stack.method_57379(class_9334.field_49631, class_2561.method_43470("Shotgun [Reloading...]")); return; }

        int pellets = 8;
        double baseSpread = isAiming(stack) ? 5.0 : 12.0;
        for (int i = 0; i < pellets; i++) {
            // The factor is in [0.5, 1.5), so hip fire gives 6 to 18 and aiming gives 2.5 to 7.5
            // per pellet.
            double spread = baseSpread * (0.5 + Math.random());
            BaseGunUtil.hitscan(world, player, 30.0, 2.5f, spread);
        }
        // Recoil is applied once per shot, not once per pellet.
        BaseGunUtil.recoil(player, 0.35f);

        setInt(stack, NBT_MAG, mag - 1);
        // The label shows the rounds left after this shot: 6 in GunMag gives "Shotgun [5/6]".
        stack.method_57379(class_9334.field_49631, class_2561.method_43470("Shotgun [" + (mag - 1) + "/" + MAG_SIZE + "]"));
        world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, 0.5f, 2.0f, world.field_9229.method_43055());
        setLong(stack, NBT_NEXT, now + DELAY);
        // Firing the last round starts the reload at once, without an extra pull on an empty gun.
        if (mag - 1 <= 0) startReload(world, player, RELOAD);
    }

    private static void startReload(class_3218 world, class_1657 player, int ticks) {
        // The score is written after tickServer returns, so that call still sees the earlier
        // ra_reload value.
        RotaryArmoryItem.tickServer(world, player);
        RotaryArmoryItem.setScore(player, "ra_reload", ticks);
        world.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15191, class_3419.field_15248, 0.5f, 0.9f, world.field_9229.method_43055());
    }

    private static void setAiming(class_1799 stack, boolean aiming) {
        // Each setter reads the stored compound, changes one key and stores a new component built
        // from it with method_57379; the getters fall back to defaults when a key is absent.
        var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461(); nbt.method_10556(NBT_AIM, aiming);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }
    private static boolean isAiming(class_1799 stack) {
        var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        // An absent flag reads as false, so a new stack fires with the hip spread.
        return comp.method_57461().method_10577(NBT_AIM).orElse(false);
    }
    private static int getInt(class_1799 stack, String key, int def) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); return comp.method_57461().method_10550(key).orElse(def); }
    private static void setInt(class_1799 stack, String key, int val) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt = comp.method_57461(); nbt.method_10569(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
    private static long getLong(class_1799 stack, String key) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); return comp.method_57461().method_10537(key).orElse(0L); }
    private static void setLong(class_1799 stack, String key, long val) { var comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302); class_2487 nbt = comp.method_57461(); nbt.method_10544(key,val); stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt)); }
}
