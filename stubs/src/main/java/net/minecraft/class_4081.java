/* Stand-in for Minecraft 1.21.5's StatusEffectCategory (intermediary name class_4081): whether an effect helps or harms. */
package net.minecraft;

public enum class_4081 {
    /** BENEFICIAL */
    field_18271
}
