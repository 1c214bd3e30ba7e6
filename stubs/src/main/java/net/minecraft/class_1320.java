/* Stand-in for Minecraft 1.21.5's EntityAttribute (intermediary name class_1320): an attribute of living entities and its default value. */
package net.minecraft;

public final class class_1320 {
    private final String id;
    final double fallback;

    class_1320(String id, double fallback) {
        this.id = id;
        this.fallback = fallback;
    }

    @Override
    public String toString() {
        return id;
    }
}
