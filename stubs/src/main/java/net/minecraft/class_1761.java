/* Stand-in for Minecraft 1.21.5's ItemGroup (intermediary name class_1761): a creative tab; only named as the type of its keys. */
package net.minecraft;

public final class class_1761 {
    private class_1761() {
    }
}
