/* Stand-in for Minecraft 1.21.5's EquipmentSlot (intermediary name class_1304): the hand slots an entity equips stacks in. */
package net.minecraft;

public enum class_1304 {
    /** MAINHAND */
    field_6173,
    /** OFFHAND */
    field_6171
}
