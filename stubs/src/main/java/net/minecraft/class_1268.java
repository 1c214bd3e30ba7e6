/* Stand-in for Minecraft 1.21.5's Hand (intermediary name class_1268): the hand an entity holds or uses an item with. */
package net.minecraft;

public enum class_1268 {
    /** MAIN_HAND */
    field_5808,
    /** OFF_HAND */
    field_5810
}
