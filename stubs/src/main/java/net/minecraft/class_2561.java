/* Stand-in for Minecraft 1.21.5's Text (intermediary name class_2561): a chat component; here plain literal text. */
package net.minecraft;

public interface class_2561 {
    String getString();

    /** literal(text) */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
