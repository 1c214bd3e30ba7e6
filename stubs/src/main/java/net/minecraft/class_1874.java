/* Stand-in for Minecraft 1.21.5's AbstractCookingRecipe (intermediary name class_1874): a cooking recipe taking one item, with its cooking time. */
package net.minecraft;

public class class_1874 {
    private final class_1792 input;
    private final int cookingTime;

    /** Host side: a recipe cooking {@code input} in {@code cookingTime} ticks. */
    public class_1874(class_1792 input, int cookingTime) {
        this.input = input;
        this.cookingTime = cookingTime;
    }

    boolean matches(class_9696 in) {
        return in.item().method_7909() == input;
    }

    /** getCookingTime() */
    public int method_8167() {
        return cookingTime;
    }
}
