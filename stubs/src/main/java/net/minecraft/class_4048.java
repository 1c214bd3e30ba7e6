/* Stand-in for Minecraft 1.21.5's EntityDimensions (intermediary name class_4048): the width and height of an entity's box. */
package net.minecraft;

public final class class_4048 {
    final float width;
    final float height;

    private class_4048(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** changing(width, height) */
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height);
    }
}
