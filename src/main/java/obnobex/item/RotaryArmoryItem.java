/*
 * Turns one item stack into a switchable set of guns, keeping the selected mode, the aiming flag,
 * each weapon's magazine, the minigun's heat and spin-up, and per-mode next-shot times as keys in
 * the stack's custom-data compound. The public static methods take the world, player and stack:
 * cycleMode, cycleModeBackward and revertToArmory change the mode, handleFire sends each shot to
 * one fire method per mode, and requestReload or requestStandaloneReload start a reload. Each shot
 * runs a block raycast plus a stepped entity search, deals damage, adds recoil, spends a round and
 * sets a cooldown. Reload and overheat lockouts are per-player scoreboard counts that only
 * tickServer lowers, one per call, and when a reload count reaches 0 the main-hand magazine is
 * refilled.
 */
package obnobex.item;

import java.util.Random;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_274;
import net.minecraft.class_2995;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_9015;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class RotaryArmoryItem extends class_1792 {

    // ===== NBT Keys =====
    public static final String NBT_GUN_MODE = "RAGunMode"; // 0=Out,1=Sniper,2=AR,3=Shotgun,4=Minigun,5=DualPistols
    /**
     * Set to true on each use tick and to false when use stops, both off the client branch; the
     * fire methods read it to pick the narrower spread.
     */
    public static final String NBT_AIMING = "RAAiming";

    // Per-weapon mags
    private static final String NBT_MAG_SNIPER = "RAMag_Sniper";
    /**
     * Each magazine key is read with its MAG_* size as the default, so a stack that has never
     * fired starts with a full magazine and tryStartReload sees it as full.
     */
    private static final String NBT_MAG_AR = "RAMag_AR";
    private static final String NBT_MAG_SHOTGUN = "RAMag_Shotgun";
    /**
     * The minigun has no magazine: this counter starts at 0, rises by one per shot and is cleared
     * in this class only when it reaches HEAT_MINIGUN_MAX and an overheat starts.
     */
    private static final String NBT_HEAT_MINIGUN = "RAHeat_Minigun";
    private static final String NBT_MAG_PISTOLS = "RAMag_Pistols";

    // Per-weapon cooldown timestamp keys (world time)
    private static final String NBT_NEXT_SHOT_PREFIX = "RANextShot_";
    /**
     * Holds 0 while the minigun is not spun up, otherwise the time from which it may fire; within
     * this class it is reset to 0 only on overheat, so once spun up it stays ready between bursts.
     */
    private static final String NBT_MINIGUN_SPIN_READY = "RASpinReadyAt";

    // Magazine sizes and heat cap
    public static final int MAG_SNIPER = 1;
    public static final int MAG_AR = 30;
    public static final int MAG_SHOTGUN = 6;
    public static final int HEAT_MINIGUN_MAX = 100;
    public static final int MAG_PISTOLS = 16;

    /**
     * Cooldowns in the same units as now in handleFire: each shot stores now plus this delay under
     * the mode's next-shot key, e.g. an AR shot at 500 blocks the AR until 502.
     */
    public static final int DELAY_SNIPER = 30;
    public static final int DELAY_AR = 2;
    public static final int DELAY_SHOTGUN = 15;
    public static final int DELAY_MINIGUN = 1;
    public static final int DELAY_PISTOLS = 3;

    /**
     * Starting values for the reload countdown; each tickServer call lowers it by one, so
     * RELOAD_AR keeps the player busy for 50 calls. OVERHEAT_MINIGUN is the overheat countdown and
     * SPINUP_MINIGUN the minigun's wind-up delay.
     */
    public static final int RELOAD_SNIPER = 40;
    public static final int RELOAD_AR = 50;
    public static final int RELOAD_SHOTGUN = 60;
    public static final int OVERHEAT_MINIGUN = 100;
    public static final int SPINUP_MINIGUN = 10;
    public static final int RELOAD_PISTOLS = 40;

    // ===== Scoreboard Busy Flags (server-side lockouts) =====
    public static final String OBJ_RELOADING = "ra_reload";
    /**
     * Objective names for the per-player countdowns; setScore creates an objective on its first
     * write and getScore reads 0 while it does not exist.
     */
    public static final String OBJ_OVERHEAT = "ra_overheat";

    private final Random rand = new Random();

    public RotaryArmoryItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    // ===== Use (hold to aim) =====
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!world.field_9236) {
        }

        // Start using in every mode; usage ticks drive the aiming state
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /**
     * Off the client branch, ending use clears the aiming flag so later shots go back to hip-fire
     * spread; the method returns true on either side.
     */
    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!world.field_9236) {
            setAiming(stack, false);
        }
        return true;
    }

    /**
     * Runs during use: off the client branch it keeps re-setting the aiming flag and reapplies an
     * effect with a duration of 2, so the effect lapses soon after use stops; on the client it
     * spawns one particle 0.1 below the eye position.
     */
    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        if (!world.field_9236 && user instanceof class_1657 player) {
            setAiming(stack, true);
            // === ZOOM: apply a brief Slowness (amplifier 0) while aiming
            player.method_6092(new class_1293(
                    class_1294.field_5909, 2, 0, true, false, false));
        }

        // === Client-side particle at eye level while aiming
        if (world.field_9236) {
            var pos = user.method_33571();
            world.method_8466(class_2398.field_11251, false, true, pos.field_1352, pos.field_1351 - 0.1, pos.field_1350,
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // allow long holds for minigun sustained fire
        return 72000;
    }

    // ===== NBT HELPERS =====
    public static int getMode(class_1799 stack) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        // A missing key yields 0, the base form, so a new stack cannot fire until a mode is
        // chosen.
        return nbt.method_10550(NBT_GUN_MODE).orElse(0);
    }

    public static void setMode(class_1799 stack, int mode) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        // Only the stored value is clamped, e.g. 9 is stored as 5; the naming below uses mode as
        // passed.
        nbt.method_10569(NBT_GUN_MODE, class_3532.method_15340(mode, 0, 5));
        // The edited compound only reaches the stack through this put of a freshly built
        // component; without it the mode change would not be kept.
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));

        // Mode 0 removes the name component that the other modes set to their getModeName text.
        if (mode == 0) {
            stack.method_57381(class_9334.field_49631);
        } else {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(getModeName(mode)));
        }
    }

    /**
     * Only 1 to 5 have weapon names; anything else, including 0, maps to the plain name.
     */
    private static String getModeName(int mode) {
        return switch (mode) {
            case 1 -> "Rotary Armory - .50 Cal Sniper";
            case 2 -> "Rotary Armory - AR-15";
            case 3 -> "Rotary Armory - Shotgun";
            case 4 -> "Rotary Armory - Minigun";
            case 5 -> "Rotary Armory - Dual Pistols";
            default -> "Rotary Armory";
        };
    }

    public static boolean isAiming(class_1799 stack) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        return nbt.method_10577(NBT_AIMING).orElse(false);
    }

    public static void setAiming(class_1799 stack, boolean aiming) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10556(NBT_AIMING, aiming);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // ===== MODE CONTROL =====
    public static void cycleMode(class_3218 sw, class_1657 player, class_1799 stack) {
        // Mode changes, like firing and reloading, are refused while either countdown is above 0.
        if (isBusy(sw, player))
            return;
        int mode = getMode(stack);
        // Forward order is 1,2,3,4,5,1: from 5 the modulo gives 0, which is bumped to 1, and the
        // base form 0 also steps to 1, so cycling never returns to 0; only revertToArmory sets it.
        mode = (mode + 1) % 6;
        if (mode == 0)
            mode = 1;
        setMode(stack, mode);
        // The three mode actions play the same sound id and differ only in pitch: 1.0 forward, 0.9
        // backward, 0.8 revert.
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14962, class_3419.field_15248, 0.6f, 1.0f, sw.field_9229.method_43055());
    }

    public static void cycleModeBackward(class_3218 sw, class_1657 player, class_1799 stack) {
        if (isBusy(sw, player))
            return;
        int mode = getMode(stack);
        mode--;
        // Backward order is 5,4,3,2,1,5: from 1 the decrement gives 0 and from the base form 0 it
        // gives -1, and both wrap to 5.
        if (mode <= 0)
            mode = 5;
        setMode(stack, mode);
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14962, class_3419.field_15248, 0.6f, 0.9f, sw.field_9229.method_43055());
    }

    /**
     * Magazines, heat and cooldowns live under separate keys, so returning to mode 0 keeps them
     * for when a weapon is selected again.
     */
    public static void revertToArmory(class_3218 sw, class_1657 player, class_1799 stack) {
        if (isBusy(sw, player))
            return;
        setMode(stack, 0);
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14962, class_3419.field_15248, 0.6f, 0.8f, sw.field_9229.method_43055());
    }

    // ===== FIRE HANDLERS =====
    public static void handleFire(class_3218 sw, class_1657 player, class_1799 stack) {
        int mode = getMode(stack);
        if (mode == 0)
            return;

        // Checked after the mode test, so the base form returns without reading the scoreboard.
        if (isBusy(sw, player))
            return;

        long now = sw.method_8510();
        // Each mode has its own key, e.g. mode 3 reads RANextShot_3, so switching weapons does not
        // inherit the previous weapon's delay; a missing key reads 0 and lets the first shot
        // through.
        if (now < getLongTag(stack, NBT_NEXT_SHOT_PREFIX + mode))
            return;

        // Modes 1 to 5 are covered; any other stored value falls through without firing.
        switch (mode) {
            case 1 -> fireSniper(sw, player, stack, now);
            case 2 -> fireAR(sw, player, stack, now);
            case 3 -> fireShotgun(sw, player, stack, now);
            case 4 -> fireMinigun(sw, player, stack, now);
            case 5 -> firePistols(sw, player, stack, now);
        }
    }

    /**
     * Both countdowns are scores on the player, not tags on the stack, so a lockout follows the
     * player across items; the world argument is not consulted.
     */
    private static boolean isBusy(class_3218 sw, class_1657 player) {
        int reload = getScore(player, OBJ_RELOADING);
        int over = getScore(player, OBJ_OVERHEAT);
        return reload > 0 || over > 0;
    }

    /**
     * Only starts the countdown, overwriting any running value; the magazine stays empty until
     * finalizeReload runs when tickServer brings the count to 0.
     */
    private static void startReload(class_3218 sw, class_1657 player, int ticks) {
        setScore(player, OBJ_RELOADING, ticks);
        sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15191, class_3419.field_15248, 0.5f, 0.9f, sw.field_9229.method_43055());
    }

    /**
     * Only sets the lockout; the caller clears heat and spin-up, and tickServer just counts this
     * score down with no action at the end.
     */
    private static void startOverheat(class_3218 sw, class_1657 player) {
        setScore(player, OBJ_OVERHEAT, OVERHEAT_MINIGUN);
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_17605, class_3419.field_15248, 0.6f, 1.6f, sw.field_9229.method_43055());
    }

    private static void fireSniper(class_3218 sw, class_1657 player, class_1799 stack, long now) {
        int mag = getIntTag(stack, NBT_MAG_SNIPER, MAG_SNIPER);
        // An empty magazine with no running countdown, e.g. after a reload that ended while
        // another item was in the main hand, restarts the reload instead of firing and sets no
        // cooldown.
        if (mag <= 0) {
            startReload(sw, player, RELOAD_SNIPER);
            return;
        }

        // High damage hitscan
        hitscan(sw, player, 120.0, 28.0f, 0.0, true);
        recoil(player, 0.6f);

        mag -= 1;
        setIntTag(stack, NBT_MAG_SNIPER, mag);
        sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15152, class_3419.field_15248, 0.6f, 1.6f, sw.field_9229.method_43055());
        // The suffix 1 must match the mode number that handleFire uses to read this cooldown.
        setLongTag(stack, NBT_NEXT_SHOT_PREFIX + 1, now + DELAY_SNIPER);

        // With a one-round magazine every sniper shot starts a 40-long reload right away, which
        // outlasts the 30 shot delay: a shot at 100 sets the cooldown to 130, but the player stays
        // busy until 40 tickServer calls later.
        if (mag <= 0)
            startReload(sw, player, RELOAD_SNIPER);
    }

    private static void fireAR(class_3218 sw, class_1657 player, class_1799 stack, long now) {
        int mag = getIntTag(stack, NBT_MAG_AR, MAG_AR);
        if (mag <= 0) {
            startReload(sw, player, RELOAD_AR);
            return;
        }

        // applySpread offsets yaw and pitch by up to half the given degrees each way, so hip fire
        // strays up to 1 degree and aimed fire up to 0.25.
        double spread = isAiming(stack) ? 0.5 : 2.0;
        hitscan(sw, player, 60.0, 6.0f, spread, false);
        recoil(player, 0.08f);

        mag -= 1;
        setIntTag(stack, NBT_MAG_AR, mag);
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14917, class_3419.field_15248, 0.4f, 1.8f, sw.field_9229.method_43055());
        setLongTag(stack, NBT_NEXT_SHOT_PREFIX + 2, now + DELAY_AR);

        if (mag <= 0)
            startReload(sw, player, RELOAD_AR);
    }

    private static void fireShotgun(class_3218 sw, class_1657 player, class_1799 stack, long now) {
        int mag = getIntTag(stack, NBT_MAG_SHOTGUN, MAG_SHOTGUN);
        if (mag <= 0) {
            startReload(sw, player, RELOAD_SHOTGUN);
            return;
        }

        int pellets = 8;
        // Each pellet rolls its own cone of 0.5 to 1.5 times the base, so hip pellets get 6 to 18
        // degrees, i.e. offsets of up to 9 degrees either way; each of the 8 rays is a separate
        // hitscan, up to 20 damage if all land, while the shell spends one round.
        double baseSpread = isAiming(stack) ? 5.0 : 12.0; // degrees
        for (int i = 0; i < pellets; i++) {
            double spread = baseSpread * (0.5 + Math.random()); // random component
            hitscan(sw, player, 30.0, 2.5f, spread, false);
        }
        recoil(player, 0.35f);

        mag -= 1;
        setIntTag(stack, NBT_MAG_SHOTGUN, mag);
        sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15152, class_3419.field_15248, 0.5f, 2.0f, sw.field_9229.method_43055());
        setLongTag(stack, NBT_NEXT_SHOT_PREFIX + 3, now + DELAY_SHOTGUN);

        if (mag <= 0)
            startReload(sw, player, RELOAD_SHOTGUN);
    }

    /**
     * Works as a small state machine: a first trigger at 1000 with readyAt 0 stores 1010 and
     * returns, calls from 1001 to 1009 only play the wind sound, and from 1010 it fires at most
     * once per DELAY_MINIGUN. After 100 shots the heat check starts an overheat and zeroes heat
     * and spin state, so the next burst needs a new wind-up. Neither reload path handles mode 4.
     */
    private static void fireMinigun(class_3218 sw, class_1657 player, class_1799 stack, long now) {
        // Spin-up check
        long readyAt = getLongTag(stack, NBT_MINIGUN_SPIN_READY);
        // Tested before the zero check: with readyAt 0 this is false for any now that is not
        // negative, so a stopped gun falls through to start spinning.
        if (now < readyAt) {
            sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14708, class_3419.field_15248, 0.2f, 1.5f, sw.field_9229.method_43055());
            return;
        }
        // If not spinning yet, start spin-up and wait
        if (readyAt == 0L) {
            setLongTag(stack, NBT_MINIGUN_SPIN_READY, now + SPINUP_MINIGUN);
            sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14708, class_3419.field_15248, 0.3f, 0.8f, sw.field_9229.method_43055());
            return;
        }

        // Heat check
        int heat = getIntTag(stack, NBT_HEAT_MINIGUN, 0);
        // The call that finds heat at the cap does not fire; it starts the lockout and resets both
        // heat and spin state in one step.
        if (heat >= HEAT_MINIGUN_MAX) {
            startOverheat(sw, player);
            setIntTag(stack, NBT_HEAT_MINIGUN, 0);
            setLongTag(stack, NBT_MINIGUN_SPIN_READY, 0L);
            return;
        }

        // Fire: fast, light damage, small spread
        double spread = isAiming(stack) ? 2.0 : 6.0;
        hitscan(sw, player, 45.0, 3.2f, spread, false);
        recoil(player, 0.03f);

        heat += 1;
        setIntTag(stack, NBT_HEAT_MINIGUN, heat);
        sw.method_8465(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15204, class_3419.field_15248, 0.2f, 2.0f, sw.field_9229.method_43055());
        // Only heat and the cooldown change here, no ammo, so firing goes on until the heat cap is
        // reached.
        setLongTag(stack, NBT_NEXT_SHOT_PREFIX + 4, now + DELAY_MINIGUN);
    }

    private static void firePistols(class_3218 sw, class_1657 player, class_1799 stack, long now) {
        int mag = getIntTag(stack, NBT_MAG_PISTOLS, MAG_PISTOLS);
        if (mag <= 0) {
            startReload(sw, player, RELOAD_PISTOLS);
            return;
        }
        // alternate left/right hand on each shot
        boolean leftNext = getIntTag(stack, "RAPistolSide", 0) % 2 == 0;
        setIntTag(stack, "RAPistolSide", leftNext ? 1 : 0);

        double spread = isAiming(stack) ? 0.8 : 3.5;
        // Left shots pass -0.25 and right shots 0.25 to the offset overload; the sound below is
        // pitched 2.0 for left and 1.8 for right.
        hitscan(sw, player, 35.0, 4.0f, spread, false, leftNext ? -0.25 : 0.25); // lateral offset for left/right feel
        recoil(player, 0.1f);

        mag -= 1;
        setIntTag(stack, NBT_MAG_PISTOLS, mag);
        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14917, class_3419.field_15248, 0.35f, leftNext ? 2.0f : 1.8f,
                sw.field_9229.method_43055());
        setLongTag(stack, NBT_NEXT_SHOT_PREFIX + 5, now + DELAY_PISTOLS);

        if (mag <= 0)
            startReload(sw, player, RELOAD_PISTOLS);
    }

    // ===== HITSCAN / UTIL =====
    private static void recoil(class_1657 player, float strength) {
        // Pushes the player opposite the horizontal look direction by strength times 0.2 plus a
        // fixed 0.01 upward, e.g. the sniper's 0.6 gives 0.12 times the look's x and z; the
        // vertical look component is ignored.
        class_243 dir = player.method_5720();
        player.method_5762(-dir.field_1352 * strength * 0.2, 0.01, -dir.field_1350 * strength * 0.2);
        player.field_6007 = true;
    }

    /**
     * Damages at most the first living target found along one ray, ending at the block the raycast
     * reports; the shotgun gets several hits only by calling this once per pellet.
     */
    private static void hitscan(class_3218 sw, class_1657 player, double range, float damage, double spreadDegrees,
            boolean zoomAccuracy) {
        class_243 eye = player.method_33571();
        class_243 dir = player.method_5720();

        // Apply spread (random cone)
        if (spreadDegrees > 0) {
            // A spread of 0 skips applySpread, so the sniper fires exactly along the look
            // direction.
            dir = applySpread(dir, spreadDegrees);
        }

        class_243 end = eye.method_1019(dir.method_1021(range));
        class_239 blockHit = sw
                .method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348, player));
        class_243 hitPos = end;
        // Unless the raycast result is of type field_1333, the ray is cut at the reported
        // position, which limits the entity search below to targets in front of that block.
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            hitPos = blockHit.method_17784();
        }

        // Entity raycast via simple search (step along the ray)
        class_1309 hitEntity = null;
        double step = 1.0;
        // Steps one block at a time from the eye out to the block hit or range, e.g. up to 121 box
        // checks for the sniper's 120 and 31 per pellet for the shotgun (248 per shell).
        for (double d = 0; d <= eye.method_1022(hitPos); d += step) {
            class_243 p = eye.method_1019(dir.method_1021(d));
            class_238 box = class_238.method_30048(p, 0.6, 0.6, 0.6);
            var list = sw.method_8335(player, box);
            for (class_1297 e : list) {
                // The first living, alive entity other than the shooter in the nearest box wins,
                // and the hit point becomes that sample point rather than the entity's surface.
                if (e instanceof class_1309 living && e.method_5805() && e != player) {
                    hitEntity = living;
                    hitPos = p;
                    // This break only leaves the inner loop; the check after it stops the outer
                    // walk.
                    break;
                }
            }
            if (hitEntity != null)
                break;
        }

        // Muzzle particles
        sw.method_14199(class_2398.field_11240, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 3,
                0.01, 0.01, 0.01, 0.0);
        // Muzzle particles appear 0.05 below the eye whether or not anything is hit.
        sw.method_14199(class_2398.field_11251, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 2,
                0.01, 0.01, 0.01, 0.0);

        // Damage is dealt once per call, to one entity only, with a source built from the shooter.
        if (hitEntity != null) {
            // Apply damage
            hitEntity.method_64397(sw, sw.method_48963().method_48802(player), damage);

            // Flare at hit point
            sw.method_65096(class_2398.field_11205, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 6, 0.1,
                    0.1, 0.1, 0.02);
        } else {
            // Smaller flare at the impact point
            sw.method_65096(class_2398.field_11205, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 4, 0.05,
                    0.05, 0.05, 0.01);
        }
    }

    // Overload that shifts the ray origin sideways (used by the pistols)
    private static void hitscan(class_3218 sw, class_1657 player, double range, float damage, double spreadDegrees,
            boolean zoomAccuracy, double lateralOffset) {
        // Same steps as the first hitscan, except that the block raycast, the entity walk and the
        // muzzle particles all start from the shifted origin; the direction is still the unshifted
        // look vector, so the ray runs parallel to the line of sight.
        class_243 eye = player.method_33571();
        // Offset origin laterally for "left/right hand" feel
        float yaw = player.method_36454();
        double rad = Math.toRadians(yaw);
        // For yaw 0 this is (-1, 0, 0), so an offset of -0.25 moves the origin +0.25 on x and 0.25
        // moves it -0.25; yaw 90 gives (0, 0, -1).
        class_243 right = new class_243(-Math.cos(rad), 0, -Math.sin(rad)); // perpendicular to facing
        eye = eye.method_1019(right.method_1021(lateralOffset));

        class_243 dir = player.method_5720();
        if (spreadDegrees > 0)
            dir = applySpread(dir, spreadDegrees);

        class_243 end = eye.method_1019(dir.method_1021(range));
        class_239 blockHit = sw
                .method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348, player));
        class_243 hitPos = end;
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            hitPos = blockHit.method_17784();
        }

        // Entity raycast via simple search (step along the ray)
        class_1309 hitEntity = null;
        double step = 1.0;
        for (double d = 0; d <= eye.method_1022(hitPos); d += step) {
            class_243 p = eye.method_1019(dir.method_1021(d));
            class_238 box = class_238.method_30048(p, 0.6, 0.6, 0.6);
            var list = sw.method_8335(player, box);
            for (class_1297 e : list) {
                if (e instanceof class_1309 living && e.method_5805() && e != player) {
                    hitEntity = living;
                    hitPos = p;
                    break;
                }
            }
            if (hitEntity != null)
                break;
        }

        // Muzzle particles
        sw.method_14199(class_2398.field_11240, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 3,
                0.01, 0.01, 0.01, 0.0);
        sw.method_14199(class_2398.field_11251, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 2,
                0.01, 0.01, 0.01, 0.0);

        if (hitEntity != null) {
            // Apply damage
            hitEntity.method_64397(sw, sw.method_48963().method_48802(player), damage);

            // Flare at hit point
            sw.method_65096(class_2398.field_11205, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 6, 0.1,
                    0.1, 0.1, 0.02);
        } else {
            // Smaller flare at the impact point
            sw.method_65096(class_2398.field_11205, hitPos.field_1352, hitPos.field_1351, hitPos.field_1350, 4, 0.05,
                    0.05, 0.05, 0.01);
        }
    }

    /**
     * Converts the direction to yaw and pitch, adds an independent uniform offset in [-rad/2,
     * rad/2) to each, and rebuilds the vector, e.g. 12 degrees is about 0.209 rad, giving offsets
     * up to about 0.105 rad either way.
     */
    private static class_243 applySpread(class_243 dir, double degrees) {
        // random rotation around x/y
        double rad = Math.toRadians(degrees);
        double yaw = Math.atan2(dir.field_1350, dir.field_1352);
        // asin expects a unit-length input; a y outside -1..1 would give NaN.
        double pitch = Math.asin(dir.field_1351);

        double dyaw = (Math.random() - 0.5) * rad;
        double dpitch = (Math.random() - 0.5) * rad;

        yaw += dyaw;
        pitch += dpitch;
        // Pitch is kept 0.01 rad inside plus or minus pi/2, where cos(pitch) would be 0 and the
        // yaw would stop affecting the result.
        pitch = class_3532.method_15350(pitch, -1.5607963267948965, 1.5607963267948965);

        double x = Math.cos(yaw) * Math.cos(pitch);
        double y = Math.sin(pitch);
        double z = Math.sin(yaw) * Math.cos(pitch);
        return new class_243(x, y, z).method_1029();
    }

    // ===== NBT tag helpers =====
    private static int getIntTag(class_1799 stack, String key, int def) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        // Returns def when the key is absent, which the fire methods use to treat unset magazines
        // as full and heat as 0.
        return nbt.method_10550(key).orElse(def);
    }

    private static void setIntTag(class_1799 stack, String key, int val) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        // Read-modify-write of the whole compound: the edited compound goes back as a new
        // component, so the other keys on the stack are kept.
        nbt.method_10569(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static long getLongTag(class_1799 stack, String key) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        // Absent keys read as 0, which means no cooldown and also marks the minigun as not spun
        // up.
        return nbt.method_10537(key).orElse(0L);
    }

    private static void setLongTag(class_1799 stack, String key, long val) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10544(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // ===== Scoreboard here =====
    public static int getScore(class_1657 player, String objName) {
        // Players are keyed by their name string; a missing objective reads as 0 without being
        // created, so isBusy is false before any reload or overheat has started.
        class_2995 board = player.method_5682().method_3845();
        class_266 obj = board.method_1170(objName);
        if (obj == null)
            return 0;
        return board.method_1180(class_9015.method_55422(player.method_5477().getString()), obj).method_55409();
    }

    public static void setScore(class_1657 player, String objName, int value) {
        class_2995 board = player.method_5682().method_3845();
        class_266 obj = board.method_1170(objName);
        if (obj == null) {
            // Created on first write with the objective name as its display text, so tickServer
            // finds it from then on.
            obj = board.method_1168(objName, class_274.field_1468, class_2561.method_43470(objName),
                    class_274.class_275.field_1472, true, null);
        }
        var score = board.method_1180(class_9015.method_55422(player.method_5477().getString()), obj);
        score.method_55410(value);
    }

    /*
     * Ticks down the busy flags and finishes reloads.
     */
    public static void tickServer(class_3218 sw, class_1657 player) {
        // Reload countdown
        class_2995 board = sw.method_8503().method_3845();
        // Uses the same name-based holder as getScore and setScore, so all three address one score
        // per player.
        class_9015 holder = class_9015.method_55422(player.method_5477().getString());
        var objReload = board.method_1170(OBJ_RELOADING);
        if (objReload != null) {
            var score = board.method_1180(holder, objReload);
            int val = score.method_55409();
            // A count of 1 becomes 0 on this call and triggers the refill, so a reload started at
            // 40 completes on the 40th call; counts already at 0 stay there.
            if (val > 0) {
                score.method_55410(val - 1);
                if (val == 1) {
                    // Reload complete: refill the mag of the weapon in the main hand
                    finalizeReload(sw, player);
                }
            }
        }

        // Overheat countdown
        var objOverheat = board.method_1170(OBJ_OVERHEAT);
        // The overheat count only runs down; when it reaches 0 isBusy clears, with no refill or
        // sound.
        if (objOverheat != null) {
            var s = board.method_1180(holder, objOverheat);
            if (s.method_55409() > 0)
                s.method_55410(s.method_55409() - 1);
        }
    }

    private static void finalizeReload(class_3218 sw, class_1657 player) {
        // The refilled stack is whatever is in the main hand when the count ends, not necessarily
        // the stack that started the reload; an empty hand skips both the refill and the sound.
        class_1799 stack = player.method_6047(); // main hand only
        if (stack.method_7960())
            return;

        if (stack.method_7909() instanceof RotaryArmoryItem) {
            int mode = getMode(stack);
            // Modes 0 and 4 have no case, so an armory in those modes only gets the sound.
            switch (mode) {
                case 1 -> setIntTag(stack, NBT_MAG_SNIPER, MAG_SNIPER);
                case 2 -> setIntTag(stack, NBT_MAG_AR, MAG_AR);
                case 3 -> setIntTag(stack, NBT_MAG_SHOTGUN, MAG_SHOTGUN);
                case 5 -> setIntTag(stack, NBT_MAG_PISTOLS, MAG_PISTOLS);
            }
        } else if (stack.method_7909() instanceof SniperItem) {
            // The standalone items share one GunMag key, set to a full count equal to the matching
            // MAG_* constant, and their name becomes the full-count text, replacing the reloading
            // text set in requestStandaloneReload.
            setIntTagStandalone(stack, "GunMag", 1);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(".50 Cal Sniper [1/1]"));
        } else if (stack.method_7909() instanceof AR15Item) {
            setIntTagStandalone(stack, "GunMag", 30);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("AR-15 [30/30]"));
        } else if (stack.method_7909() instanceof ShotgunItem) {
            setIntTagStandalone(stack, "GunMag", 6);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Shotgun [6/6]"));
        } else if (stack.method_7909() instanceof DualPistolsItem) {
            setIntTagStandalone(stack, "GunMag", 16);
            stack.method_57379(class_9334.field_49631, class_2561.method_43470("Dual Pistols [16/16]"));
        }

        sw.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14962, class_3419.field_15248, 0.6f, 1.1f, sw.field_9229.method_43055());
    }

    private static void setIntTagStandalone(class_1799 stack, String key, int val) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10569(key, val);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    // ===== RELOAD ENTRY POINT =====
    public static void requestReload(class_3218 sw, class_1657 player, class_1799 stack) {
        // Mode 0 and below return before the busy check; mode 4 has no case below, so the minigun
        // cannot be reloaded on request.
        int mode = getMode(stack);
        if (mode <= 0)
            return; // nothing to reload in the base armory form

        if (isBusy(sw, player))
            return;

        switch (mode) {
            case 1 -> tryStartReload(sw, player, stack, NBT_MAG_SNIPER, MAG_SNIPER, RELOAD_SNIPER);
            case 2 -> tryStartReload(sw, player, stack, NBT_MAG_AR, MAG_AR, RELOAD_AR);
            case 3 -> tryStartReload(sw, player, stack, NBT_MAG_SHOTGUN, MAG_SHOTGUN, RELOAD_SHOTGUN);
            case 5 -> tryStartReload(sw, player, stack, NBT_MAG_PISTOLS, MAG_PISTOLS, RELOAD_PISTOLS);
        }
    }

    /**
     * The caller's mode picks capacity, time and label; the stack's GunMag is read with a default
     * of -1 so a stack without it is left alone.
     */
    public static void requestStandaloneReload(class_3218 sw, class_1657 player, class_1799 stack, int mode) {
        if (isBusy(sw, player))
            return;

        int mag = getIntTagStandalone(stack, "GunMag", -1);
        int max, time;
        String reloading;

        switch (mode) {
            case 1 -> {
                max = MAG_SNIPER;
                time = RELOAD_SNIPER;
                reloading = ".50 Cal Sniper [Reloading...]";
            }
            case 2 -> {
                max = MAG_AR;
                time = RELOAD_AR;
                reloading = "AR-15 [Reloading...]";
            }
            case 3 -> {
                max = MAG_SHOTGUN;
                time = RELOAD_SHOTGUN;
                reloading = "Shotgun [Reloading...]";
            }
            case 5 -> {
                max = MAG_PISTOLS;
                time = RELOAD_PISTOLS;
                reloading = "Dual Pistols [Reloading...]";
            }
            default -> {
                return;
            }
        }

        // Only reload if ammo is actually missing
        if (mag < 0)
            return; // not a standalone mag item
        // These checks come before the label is set, so the label only changes when a countdown
        // starts, e.g. an AR stack at 30 of 30 returns unchanged, while 12 of 30 gets the label
        // and a 50-long countdown.
        if (mag >= max)
            return; // full mag, no reload needed

        stack.method_57379(class_9334.field_49631, class_2561.method_43470(reloading));
        startReload(sw, player, time);
    }

    private static void tryStartReload(class_3218 sw, class_1657 player, class_1799 stack,
            String magKey, int max, int time) {
        // A missing key counts as full, so a stack that never fired in this mode does not reload;
        // 29 of 30 AR rounds starts the 50-long countdown, and the magazine stays at 29 until it
        // ends.
        int mag = getIntTag(stack, magKey, max);
        if (mag >= max)
            return; // already full, don't reload
        startReload(sw, player, time);
    }

    // Read standalone item ammo from custom NBT "GunMag"
    private static int getIntTagStandalone(class_1799 stack, String key, int def) {
        // Same read as getIntTag; the -1 default from requestStandaloneReload tells a stack with
        // no GunMag apart from an empty one at 0.
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        return nbt.method_10550(key).orElse(def);
    }
}
