/* Stand-in for Minecraft 1.21.5's ScoreHolder (intermediary name class_9015): who a score belongs to, known by name. */
package net.minecraft;

public interface class_9015 {
    /** getNameForScoreboard() */
    String method_5820();

    /** fromName(name) */
    static class_9015 method_55422(String name) {
        return () -> name;
    }
}
