/* Stand-in for Minecraft 1.21.5's ServerRecipeManager (intermediary name class_1863): the server's cooking recipes by type. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_3956<?>, List<class_1874>> recipes = new HashMap<>();

    /** Host side: adds a recipe of the given type. */
    public <T extends class_1874> void add(class_3956<T> type, T recipe) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).add(recipe);
    }

    /** getFirstMatch(type, input, world): the first recipe of that type accepting the input. */
    @SuppressWarnings("unchecked")
    public <T> Optional<class_8786<T>> method_8132(class_3956<T> type, class_9696 input, class_1937 world) {
        for (class_1874 recipe : recipes.getOrDefault(type, List.of()))
            if (recipe.matches(input))
                return Optional.of(new class_8786<>((T) recipe));
        return Optional.empty();
    }
}
