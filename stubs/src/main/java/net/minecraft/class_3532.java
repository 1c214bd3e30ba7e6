/* Stand-in for Minecraft 1.21.5's MathHelper (intermediary name class_3532): only what the mod uses. */
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** clamp(int) */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp(double) */
    public static double method_15350(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }
}
