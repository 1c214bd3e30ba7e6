/* Stand-in for Minecraft 1.21.5's BlastFurnaceBlockEntity (intermediary name class_3720): a furnace block entity. */
package net.minecraft;

public class class_3720 extends class_2609 {
}
