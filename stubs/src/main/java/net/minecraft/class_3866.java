/* Stand-in for Minecraft 1.21.5's FurnaceBlockEntity (intermediary name class_3866): a furnace block entity. */
package net.minecraft;

public class class_3866 extends class_2609 {
}
