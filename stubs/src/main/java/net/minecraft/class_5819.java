/* Stand-in for Minecraft 1.21.5's Random (intermediary name class_5819): a java.util.Random behind the game's names. */
package net.minecraft;

public class class_5819 {
    private final java.util.Random random = new java.util.Random();

    public long method_43055() {
        return random.nextLong();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
