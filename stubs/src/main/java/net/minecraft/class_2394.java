/* Stand-in for Minecraft 1.21.5's ParticleEffect (intermediary name class_2394): particles are not shown, so it carries nothing. */
package net.minecraft;

public interface class_2394 {
}
