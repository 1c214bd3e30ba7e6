/* Stand-in for Minecraft 1.21.5's Window (intermediary name class_1041): only the scaled size. */
package net.minecraft;

public final class class_1041 {
    private int scaledWidth = 480;
    private int scaledHeight = 270;

    public int getScaledWidth() {
        return scaledWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }
}
