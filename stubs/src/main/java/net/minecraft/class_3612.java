/* Stand-in for Minecraft 1.21.5's Fluids (intermediary name class_3612): the fluid kinds. */
package net.minecraft;

public final class class_3612 {
    public static final class_3611 field_15906 = new class_3611("empty");
    public static final class_3611 field_15908 = new class_3611("lava");
    public static final class_3611 field_15910 = new class_3611("water");

    private class_3612() {
    }
}
