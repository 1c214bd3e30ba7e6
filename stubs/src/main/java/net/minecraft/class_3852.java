/* Stand-in for Minecraft 1.21.5's VillagerProfession (intermediary name class_3852): only what the mod uses. */
package net.minecraft;

public record class_3852() {
}
