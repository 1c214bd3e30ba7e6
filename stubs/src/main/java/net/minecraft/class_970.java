/* Stand-in for Minecraft 1.21.5's ArmorFeatureRenderer (intermediary name class_970): only what the mod uses. */
package net.minecraft;

public class class_970 extends class_3887 {
}
