/* Stand-in for Minecraft 1.21.5's TrackedData (intermediary name class_2940): the key of one tracked value of an entity class. */
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "TrackedData#" + id + " (" + handler + ")";
    }
}
