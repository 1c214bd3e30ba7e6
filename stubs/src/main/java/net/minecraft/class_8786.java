/* Stand-in for Minecraft 1.21.5's RecipeEntry (intermediary name class_8786): a recipe as the recipe manager hands it out. */
package net.minecraft;

public record class_8786<T>(T comp_1933) {
}
