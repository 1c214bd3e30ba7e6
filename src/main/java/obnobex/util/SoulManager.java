package obnobex.util;

import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Utility class for managing souls in The Haunting Blade
 */
public class SoulManager {

    private static final String SOULS_KEY = "souls";
    /**
     * Upper bound enforced by setSouls, which keeps every stored count in 0..500.
     */
    private static final int MAX_SOULS = 500;

    /**
     * Get the soul count from an item stack
     */
    public static int getSouls(class_1799 stack) {
        // A stack without the component falls back to the default, so a fresh stack reads 0 souls.
        class_9279 component = stack.method_58695(
                class_9334.field_49628,
                class_9279.field_49302
        );

        class_2487 nbt = component.method_57461();
        return nbt.method_10550(SOULS_KEY)
                .orElse(0);
    }

    /**
     * Set the soul count on an item stack
     */
    public static void setSouls(class_1799 stack, int souls) {
        class_9279 component = stack.method_58695(
                class_9334.field_49628,
                class_9279.field_49302
        );

        class_2487 nbt = component.method_57461();
        // Clamped, so 495 + 20 stores 500 and a negative result stores 0.
        nbt.method_10569(SOULS_KEY, Math.max(0, Math.min(souls, MAX_SOULS)));

        stack.method_57379(
                class_9334.field_49628,
                class_9279.method_57456(nbt)
        );
    }

    /**
     * Add souls to a sword
     */
    public static void addSouls(class_1799 stack, int souls) {
        int current = getSouls(stack);
        // Any amount above MAX_SOULS is discarded without notice.
        setSouls(stack, current + souls);
    }

    /**
     * Consume souls from a sword (returns true if enough souls available)
     */
    public static boolean consumeSouls(class_1799 stack, int souls) {
        int current = getSouls(stack);
        // All or nothing: with too few souls nothing is deducted and false is returned.
        if (current >= souls) {
            setSouls(stack, current - souls);
            return true;
        }
        return false;
    }

    /**
     * Calculate soul value based on entity type and health
     */
    public static int calculateSoulValue(class_1309 entity) {
        int souls = 1; // Base value

        // Determine entity tier
        if (entity instanceof class_1528 ||
            entity instanceof class_1510) {
            souls = 20;
        } else if (entity instanceof class_1646) {
            souls = 5;
        } else if (entity instanceof class_1429 && 
                  !(entity instanceof class_1646)) {
            // Baseline for animals (Pig, Cow, Horse, etc.)
            souls = 1; 
        } else {
            souls = 2; // Default for other entities
        }

        // Scale by max health relative to 20hp
        float healthRatio = entity.method_6063() / 20.0f;
        // The tier is scaled by max health / 20, with the ratio floored at 0.5. A tier-20 entity
        // with 300 max health gives 300, and a tier-2 entity with 10 health gives round(2 × 0.5) =
        // 1.
        souls = Math.round(souls * Math.max(0.5f, healthRatio));
        
        // The result is never below 1.
        return Math.max(1, souls);
    }

    /**
     * Get max souls capacity
     */
    public static int getMaxSouls() {
        return MAX_SOULS;
    }
}
