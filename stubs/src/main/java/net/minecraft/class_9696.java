/* Stand-in for Minecraft 1.21.5's SingleStackRecipeInput (intermediary name class_9696): the one stack a furnace recipe is matched against. */
package net.minecraft;

public record class_9696(class_1799 item) {
}
