/* Stand-in for Minecraft 1.21.5's CommandRegistryAccess (intermediary name class_7157): handed to command registration; carries nothing here. */
package net.minecraft;

public interface class_7157 {
}
