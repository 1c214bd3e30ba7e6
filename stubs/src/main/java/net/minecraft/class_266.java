/* Stand-in for Minecraft 1.21.5's ScoreboardObjective (intermediary name class_266): a named objective. */
package net.minecraft;

public class class_266 {
    private final String name;

    class_266(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Objective{" + name + "}";
    }
}
