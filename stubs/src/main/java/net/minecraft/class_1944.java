/* Stand-in for Minecraft 1.21.5's LightType (intermediary name class_1944): sky light and block light. */
package net.minecraft;

public enum class_1944 {
    field_9284, // SKY
    field_9282  // BLOCK
}
