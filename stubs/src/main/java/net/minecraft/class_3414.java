/* Stand-in for Minecraft 1.21.5's SoundEvent (intermediary name class_3414): sounds are not played, so it carries nothing. */
package net.minecraft;

public final class class_3414 {
}
