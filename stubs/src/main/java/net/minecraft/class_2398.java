/* Stand-in for Minecraft 1.21.5's ParticleTypes (intermediary name class_2398): the particles the mod spawns (which do nothing here). */
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11205 = new class_2394() { };
    public static final class_2394 field_11214 = new class_2394() { };
    public static final class_2394 field_11240 = new class_2394() { };
    public static final class_2394 field_11251 = new class_2394() { };
    public static final class_2394 field_22246 = new class_2394() { };
    public static final class_2394 field_23114 = new class_2394() { };
    public static final class_2394 field_28478 = new class_2394() { };

    private class_2398() {
    }
}
