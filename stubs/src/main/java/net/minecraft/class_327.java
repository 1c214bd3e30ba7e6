/* Stand-in for Minecraft 1.21.5's TextRenderer (intermediary name class_327): handed to widgets, draws nothing itself. */
package net.minecraft;

public final class class_327 {
}
