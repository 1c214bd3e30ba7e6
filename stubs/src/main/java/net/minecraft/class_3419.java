/* Stand-in for Minecraft 1.21.5's SoundCategory (intermediary name class_3419): only what the mod uses. */
package net.minecraft;

public enum class_3419 {
    field_15245, // BLOCKS
    field_15248, // PLAYERS
    field_15251  // HOSTILE
}
