/* Stand-in for Minecraft 1.21.5's BlockEntity (intermediary name class_2586): extra data the world keeps at one block position. */
package net.minecraft;

public class class_2586 {
}
