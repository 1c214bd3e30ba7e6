/* Stand-in for Minecraft 1.21.5's Properties (intermediary name class_2741): only the block-state properties in use. */
package net.minecraft;

public final class class_2741 {
    /** WATERLOGGED: the block also holds water (its fluid state is then water). */
    public static final class_2746 field_12508 = new class_2746("waterlogged");

    private class_2741() {
    }
}
