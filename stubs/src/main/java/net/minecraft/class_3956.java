/* Stand-in for Minecraft 1.21.5's RecipeType (intermediary name class_3956): the three cooking recipe types. */
package net.minecraft;

public interface class_3956<T> {
    class_3956<class_1874> field_17546 = create("smelting");
    class_3956<class_1874> field_17547 = create("blasting");
    class_3956<class_1874> field_17548 = create("smoking");

    private static <T> class_3956<T> create(String id) {
        return new class_3956<>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
