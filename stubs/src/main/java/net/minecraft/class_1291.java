/* Stand-in for Minecraft 1.21.5's StatusEffect (intermediary name class_1291): a kind of status effect (its category and colour). */
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41174.method_10221(this)) + " (" + category + ", #" + Integer.toHexString(color) + ")";
    }
}
