/* Stand-in for Minecraft 1.21.5's NbtElement (intermediary name class_2520): any value an NBT compound or list holds. */
package net.minecraft;

public interface class_2520 {
}
