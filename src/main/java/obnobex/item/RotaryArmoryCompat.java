/*
 * Routes a fire request to the static handleFire of the gun class that matches the stack's item.
 * The candidates are tested in a fixed order: sniper, AR-15, shotgun, minigun, dual pistols.
 */
package obnobex.item;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

public class RotaryArmoryCompat {
    /**
     * Dispatches firing to whichever gun variant the given stack holds;
     * does nothing for other items.
     */
    public static void handleFireIfGun(class_3218 world, class_1657 player, class_1799 stack) {
        // Each branch reads method_7909 again and tests with instanceof, so the first matching
        // branch wins and later branches are skipped, including for any subclass of a listed gun.
        if (stack.method_7909() instanceof SniperItem) {
            SniperItem.handleFire(world, player, stack);
        } else if (stack.method_7909() instanceof AR15Item) {
            AR15Item.handleFire(world, player, stack);
        } else if (stack.method_7909() instanceof ShotgunItem) {
            ShotgunItem.handleFire(world, player, stack);
        } else if (stack.method_7909() instanceof MinigunItem) {
            MinigunItem.handleFire(world, player, stack);
        } else if (stack.method_7909() instanceof DualPistolsItem) {
            DualPistolsItem.handleFire(world, player, stack);
        }
    }
}
