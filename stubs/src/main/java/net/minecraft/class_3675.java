/* Stand-in for Minecraft 1.21.5's InputUtil (intermediary name class_3675): only what the mod uses. */
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type: keyboard key or mouse button. */
    public enum class_307 {
        field_1668,
        field_1672
    }
}
