/* Stand-in for Minecraft 1.21.5's Fluid (intermediary name class_3611): a fluid kind, with its one fluid state. */
package net.minecraft;

public class class_3611 {
    private final String id;
    final class_3610 state = new class_3610(this);

    class_3611(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
