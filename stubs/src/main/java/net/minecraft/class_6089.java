/* Stand-in for Minecraft 1.21.5's light block (intermediary name class_6089): its light level property, which the mod sets. */
package net.minecraft;

public final class class_6089 {
    /** LEVEL_15: the light block's level, 0..15. */
    public static final class_2758 field_31187 = new class_2758("level", 0, 15);

    private class_6089() {
    }
}
