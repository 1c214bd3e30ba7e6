/* Stand-in for Minecraft 1.21.5's FeatureRenderer (intermediary name class_3887): base of the feature renderers. */
package net.minecraft;

public abstract class class_3887 {
}
