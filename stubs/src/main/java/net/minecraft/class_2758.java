/* Stand-in for Minecraft 1.21.5's IntProperty (intermediary name class_2758): a named integer block-state property with bounds. */
package net.minecraft;

public final class class_2758 {
    private final String name;
    private final int min;
    private final int max;

    class_2758(String name, int min, int max) {
        this.name = name;
        this.min = min;
        this.max = max;
    }

    int check(int value) {
        if (value < min || value > max)
            throw new IllegalArgumentException("Value " + value + " outside " + name + " [" + min + ", " + max + "]");
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
