package obnobex.item;

import net.minecraft.class_1657;
import net.minecraft.class_3218;

// Bridge to RotaryArmoryItem tick for all guns
public class RegisterGunTick {
    /**
     * Has no logic of its own; every call goes straight to RotaryArmoryItem.tickServer.
     */
    public static void tick(class_3218 world, class_1657 player) {
        // Always forward to Rotary Armory's per-tick server handler
        RotaryArmoryItem.tickServer(world, player);
    }
}
