/* Stand-in for Minecraft 1.21.5's SmokerBlockEntity (intermediary name class_3723): a furnace block entity. */
package net.minecraft;

public class class_3723 extends class_2609 {
}
