/* Stand-in for Minecraft 1.21.5's SpawnGroup (intermediary name class_1311): the spawn category an entity type is built with. */
package net.minecraft;

public enum class_1311 {
    /** MONSTER */
    field_6302,
    /** MISC */
    field_17715
}
