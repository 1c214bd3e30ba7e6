/* Stand-in for Minecraft 1.21.5's UseAction (intermediary name class_1839): the animation of using an item. */
package net.minecraft;

public enum class_1839 {
    /** NONE */
    field_8952
}
