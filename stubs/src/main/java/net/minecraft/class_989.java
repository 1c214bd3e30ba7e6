/* Stand-in for Minecraft 1.21.5's HeldItemFeatureRenderer (intermediary name class_989): only what the mod uses. */
package net.minecraft;

public class class_989 extends class_3887 {
}
