/* Stand-in for Minecraft 1.21.5's RegistryEntry (intermediary name class_6880): a holder of one registered value. */
package net.minecraft;

public record class_6880<T>(T comp_349) {
}
