/* Stand-in for Minecraft 1.21.5's BooleanProperty (intermediary name class_2746): a named true/false block-state property. */
package net.minecraft;

public final class class_2746 {
    private final String name;

    class_2746(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
