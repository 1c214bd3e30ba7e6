/*
 * Swaps the main-hand item between the armory base item and five gun items, carrying each gun's
 * ammo and the minigun's heat and spin-up across the swap. handleSwitchAction picks a target mode
 * from the action code. extractArmoryState gathers the stored RA-prefixed values together with the
 * live values of the gun being left. createTargetStackWithState then builds the new stack, copies
 * that state in and loads the chosen gun's Gun-prefixed keys, which match those MinigunItem reads
 * and writes. A sound plays, and sendHudHint shows the name and count.
 */
package obnobex.item;

import obnobex.EnderSaiTeleporter;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class RotaryArmorySwitcher {
    private static final String NBT_GUN_MODE = "RAGunMode"; // 0=base,1=sniper,2=ar,3=shotgun,4=minigun,5=dual

    /**
     * Per-gun values that travel in the copied state compound, so each stack produced here carries
     * every stored gun's value, not only its own.
     */
    private static final String NBT_MAG_SNIPER = "RAMag_Sniper";
    private static final String NBT_MAG_AR = "RAMag_AR";
    private static final String NBT_MAG_SHOTGUN = "RAMag_Shotgun";
    private static final String NBT_HEAT_MINIGUN = "RAHeat_Minigun";
    private static final String NBT_MAG_PISTOLS = "RAMag_Pistols";
    private static final String NBT_MINIGUN_SPIN_READY = "RASpinReadyAt";

    /**
     * Live keys sharing MinigunItem's key names; only the selected gun's values are loaded into
     * them.
     */
    private static final String GUN_MAG = "GunMag";
    private static final String GUN_NEXT = "GunNext";
    private static final String GUN_AIM = "GunAiming";
    private static final String GUN_HEAT = "GunHeat";
    private static final String GUN_SPIN_READY = "GunSpinReady";

    /**
     * Full-magazine defaults, used when no stored value exists and as the denominators in labels
     * and hints.
     */
    private static final int MAG_SNIPER = 1;
    private static final int MAG_AR = 30;
    private static final int MAG_SHOTGUN = 6;
    private static final int MAG_PISTOLS = 16;
    private static final int HEAT_MINIGUN_MAX = 100;

    public static void handleSwitchAction(class_3218 world, class_3222 player, int action) {
        // Switching is refused while the ra_reload or the ra_overheat score is positive, so no
        // swap happens in the middle of a reload or a cooldown.
        if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) return;
        if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) return;

        // State and mode are read from the method_6047 stack before the hand slot is overwritten
        // below.
        class_1799 current = player.method_6047();
        class_2487 state = extractArmoryState(current);
        int currentMode = getCurrentMode(current);

        int targetMode;
        // Action 1 goes to base mode 0. Action 2 steps back, wrapping 1 to 5, and mode 0 also goes
        // to 5. Any other action steps forward, wrapping 5 to 1, and mode 0 goes to 1. For
        // example, from mode 4, action 2 gives 3 and action 3 gives 5.
        if (action == 1) targetMode = 0;
        else if (action == 2) targetMode = (currentMode <= 1) ? 5 : currentMode - 1;
        else {
            targetMode = (currentMode >= 5) ? 1 : currentMode + 1;
            if (currentMode == 0) targetMode = 1; // from armory opening sniper
        }

        class_1799 targetStack = createTargetStackWithState(targetMode, state);
        // A stored RAGunMode outside 0 to 5 can lead to a target with no stack, for example 7 with
        // action 2 gives 6. The hand, sound and hint are then left untouched.
        if (targetStack == null) return;
        // The new stack replaces the one in class_1268.field_5808 outright; the old stack's values
        // survive only through the copied state.
        player.method_6122(class_1268.field_5808, targetStack);
        // Pitch follows the action: 0.9 for action 2, 0.8 for action 1 and 1.0 otherwise.
        world.method_47967(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14962, class_3419.field_15248,
                0.6f, action == 2 ? 0.9f : action == 1 ? 0.8f : 1.0f, world.field_9229.method_43055());
        sendHudHint(player, targetMode, targetStack);
    }

    /**
     * Gun items are recognised by identity against the EnderSaiTeleporter fields. Any other stack,
     * including the base item, falls back to its stored RAGunMode, or 0 when that key is absent.
     */
    private static int getCurrentMode(class_1799 current) {
        class_1792 item = current.method_7909();
        if (item == EnderSaiTeleporter.SNIPER_ITEM) return 1;
        if (item == EnderSaiTeleporter.AR15_ITEM) return 2;
        if (item == EnderSaiTeleporter.SHOTGUN_ITEM) return 3;
        if (item == EnderSaiTeleporter.MINIGUN_ITEM) return 4;
        if (item == EnderSaiTeleporter.DUAL_PISTOLS_ITEM) return 5;
        class_9279 comp = current.method_58695(class_9334.field_49628, class_9279.field_49302);
        return comp.method_57461().method_10550(NBT_GUN_MODE).orElse(0);
    }

    private static class_1799 createTargetStackWithState(int mode, class_2487 state) {
        // Mode 0 gives the base item the state plus RAGunMode 0 and no live keys or display name.
        if (mode == 0) {
            class_1799 target = new class_1799(EnderSaiTeleporter.ROTARY_ARMORY_ITEM);
            class_2487 nbt = state.method_10553();
            nbt.method_10569(NBT_GUN_MODE, 0);
            target.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
            return target;
        }
        class_1799 target;
        if (mode == 1) target = new class_1799(EnderSaiTeleporter.SNIPER_ITEM);
        else if (mode == 2) target = new class_1799(EnderSaiTeleporter.AR15_ITEM);
        else if (mode == 3) target = new class_1799(EnderSaiTeleporter.SHOTGUN_ITEM);
        else if (mode == 4) target = new class_1799(EnderSaiTeleporter.MINIGUN_ITEM);
        else if (mode == 5) target = new class_1799(EnderSaiTeleporter.DUAL_PISTOLS_ITEM);
        else return null;

        // RAGunMode is added to the method_10553 result of state, and that compound becomes the
        // new component before any live key is set. The setters below then add to it rather than
        // replace it.
        class_2487 nbt = state.method_10553();
        nbt.method_10569(NBT_GUN_MODE, mode);
        // Transfer per-gun magazine/heat and live shot timers from state (if present)
        target.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
        // For example, an AR-15 stored at 12 rounds comes back with GunMag 12, while one with no
        // stored value gets 30. The minigun instead gets its heat and its ready tick.
        switch (mode) {
            case 1 -> setInt(target, GUN_MAG, nbt.method_10550(NBT_MAG_SNIPER).orElse(MAG_SNIPER));
            case 2 -> setInt(target, GUN_MAG, nbt.method_10550(NBT_MAG_AR).orElse(MAG_AR));
            case 3 -> setInt(target, GUN_MAG, nbt.method_10550(NBT_MAG_SHOTGUN).orElse(MAG_SHOTGUN));
            case 4 -> {
                setInt(target, GUN_HEAT, nbt.method_10550(NBT_HEAT_MINIGUN).orElse(0));
                setLong(target, GUN_SPIN_READY, nbt.method_10537(NBT_MINIGUN_SPIN_READY).orElse(0L));
            }
            case 5 -> setInt(target, GUN_MAG, nbt.method_10550(NBT_MAG_PISTOLS).orElse(MAG_PISTOLS));
            default -> {}
        }
        // Reset the shot timer and aiming state
        setLong(target, GUN_NEXT, 0L);
        setBoolean(target, GUN_AIM, false);
        // Labels read the stored RA values rather than the GunMag just written; the two agree
        // because both come from the same lookup and default.
        switch (mode) {
            case 1 -> target.method_57379(class_9334.field_49631, class_2561.method_43470(".50 Cal Sniper [" + nbt.method_10550(NBT_MAG_SNIPER).orElse(MAG_SNIPER) + "/" + MAG_SNIPER + "]"));
            case 2 -> target.method_57379(class_9334.field_49631, class_2561.method_43470("AR-15 [" + nbt.method_10550(NBT_MAG_AR).orElse(MAG_AR) + "/" + MAG_AR + "]"));
            case 3 -> target.method_57379(class_9334.field_49631, class_2561.method_43470("Shotgun [" + nbt.method_10550(NBT_MAG_SHOTGUN).orElse(MAG_SHOTGUN) + "/" + MAG_SHOTGUN + "]"));
            case 4 -> target.method_57379(class_9334.field_49631, class_2561.method_43470("Minigun [Heat " + nbt.method_10550(NBT_HEAT_MINIGUN).orElse(0) + "/" + HEAT_MINIGUN_MAX + "]"));
            case 5 -> target.method_57379(class_9334.field_49631, class_2561.method_43470("Dual Pistols [" + nbt.method_10550(NBT_MAG_PISTOLS).orElse(MAG_PISTOLS) + "/" + MAG_PISTOLS + "]"));
        }
        return target;
    }

    /**
     * Starts from an empty compound, so only the six RA keys leave the carrier, and its live Gun
     * keys, aiming flag and shot timer are dropped.
     */
    private static class_2487 extractArmoryState(class_1799 carrier) {
        class_9279 comp = carrier.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 base = comp.method_57461();
        class_2487 state = new class_2487();
        copyIfPresent(base, state, NBT_MAG_SNIPER);
        copyIfPresent(base, state, NBT_MAG_AR);
        copyIfPresent(base, state, NBT_MAG_SHOTGUN);
        copyIfPresent(base, state, NBT_HEAT_MINIGUN);
        copyIfPresent(base, state, NBT_MAG_PISTOLS);
        copyIfPresent(base, state, NBT_MINIGUN_SPIN_READY);

        // Ensure current gun mag values are persisted for the gun we are leaving
        class_1792 item = carrier.method_7909();
        // The live key of the gun being left overwrites whatever RA value was copied above. For
        // example, leaving a shotgun whose GunMag is 2 stores RAMag_Shotgun 2 even if the copy
        // said 6.
        if (item == EnderSaiTeleporter.SNIPER_ITEM) {
            int mag = base.method_10550(GUN_MAG).orElse(MAG_SNIPER);
            state.method_10569(NBT_MAG_SNIPER, mag);
        } else if (item == EnderSaiTeleporter.AR15_ITEM) {
            int mag = base.method_10550(GUN_MAG).orElse(MAG_AR);
            state.method_10569(NBT_MAG_AR, mag);
        } else if (item == EnderSaiTeleporter.SHOTGUN_ITEM) {
            int mag = base.method_10550(GUN_MAG).orElse(MAG_SHOTGUN);
            state.method_10569(NBT_MAG_SHOTGUN, mag);
        } else if (item == EnderSaiTeleporter.MINIGUN_ITEM) {
            // Both heat and ready tick are saved, since MinigunItem.handleFire updates GunHeat and
            // GunSpinReady but never the RA keys. A saved ready tick that has already passed lets
            // the minigun fire without a new spin-up when it is selected again.
            int heat = base.method_10550(GUN_HEAT).orElse(0);
            long spin = base.method_10537(GUN_SPIN_READY).orElse(0L);
            state.method_10569(NBT_HEAT_MINIGUN, heat);
            state.method_10544(NBT_MINIGUN_SPIN_READY, spin);
        } else if (item == EnderSaiTeleporter.DUAL_PISTOLS_ITEM) {
            int mag = base.method_10550(GUN_MAG).orElse(MAG_PISTOLS);
            state.method_10569(NBT_MAG_PISTOLS, mag);
        } else {
            // Armory mode persists previously stored values, filling in defaults
            if (!state.method_10545(NBT_MAG_SNIPER)) state.method_10569(NBT_MAG_SNIPER, MAG_SNIPER);
            if (!state.method_10545(NBT_MAG_AR)) state.method_10569(NBT_MAG_AR, MAG_AR);
            if (!state.method_10545(NBT_MAG_SHOTGUN)) state.method_10569(NBT_MAG_SHOTGUN, MAG_SHOTGUN);
            if (!state.method_10545(NBT_HEAT_MINIGUN)) state.method_10569(NBT_HEAT_MINIGUN, 0);
            if (!state.method_10545(NBT_MAG_PISTOLS)) state.method_10569(NBT_MAG_PISTOLS, MAG_PISTOLS);
            if (!state.method_10545(NBT_MINIGUN_SPIN_READY)) state.method_10544(NBT_MINIGUN_SPIN_READY, 0L);
        }

        return state;
    }

    /**
     * Copies the key only when present, writing it with the first of the int, long and boolean
     * readers whose Optional is non-empty; a key that none of them reads is left out.
     */
    private static void copyIfPresent(class_2487 from, class_2487 to, String key) {
        if (from.method_10545(key)) {
            if (from.method_10550(key).isPresent()) to.method_10569(key, from.method_10550(key).orElse(0));
            else if (from.method_10537(key).isPresent()) to.method_10544(key, from.method_10537(key).orElse(0L));
            else if (from.method_10577(key).isPresent()) to.method_10556(key, from.method_10577(key).orElse(false));
        }
    }

    /**
     * Each of the three setters does a full read-modify-write of the component, storing the edited
     * compound back with method_57456 and method_57379.
     */
    private static void setInt(class_1799 stack, String key, int value) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10569(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static void setLong(class_1799 stack, String key, long value) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10544(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    private static void setBoolean(class_1799 stack, String key, boolean value) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        nbt.method_10556(key, value);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Reads the live keys that createTargetStackWithState has just written and sends one "name:
     * count" line with true as the second argument. Mode 0 and any unmatched mode show "Rotary
     * Armory: Ready".
     */
    private static void sendHudHint(class_3222 player, int mode, class_1799 stack) {
        class_9279 comp = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = comp.method_57461();
        String name;
        String hint;
        switch (mode) {
            case 1 -> { name = ".50 Cal Sniper"; hint = nbt.method_10550(GUN_MAG).orElse(MAG_SNIPER) + "/" + MAG_SNIPER; }
            case 2 -> { name = "AR-15"; hint = nbt.method_10550(GUN_MAG).orElse(MAG_AR) + "/" + MAG_AR; }
            case 3 -> { name = "Shotgun"; hint = nbt.method_10550(GUN_MAG).orElse(MAG_SHOTGUN) + "/" + MAG_SHOTGUN; }
            // The minigun shows heat against HEAT_MINIGUN_MAX instead of a magazine count, for
            // example "Minigun: Heat 37/100".
            case 4 -> { name = "Minigun"; hint = "Heat " + nbt.method_10550(GUN_HEAT).orElse(0) + "/" + HEAT_MINIGUN_MAX; }
            case 5 -> { name = "Dual Pistols"; hint = nbt.method_10550(GUN_MAG).orElse(MAG_PISTOLS) + "/" + MAG_PISTOLS; }
            default -> { name = "Rotary Armory"; hint = "Ready"; }
        }
        player.method_7353(class_2561.method_43470(name + ": " + hint), true);
    }
}
