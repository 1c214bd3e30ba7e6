/* Stand-in for Minecraft 1.21.5's RegistryKeys (intermediary name class_7924): the keys of the registries the mod names. */
package net.minecraft;

public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
    public static final class_5321<class_2378<class_1291>> field_41208 = of("mob_effect");
    public static final class_5321<class_2378<class_3852>> field_41234 = of("villager_profession");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type");
    /** ITEM_GROUP */
    public static final class_5321<class_2378<class_1761>> field_44688 = of("item_group");
    /** WORLD (dimension keys) */
    public static final class_5321<class_2378<class_1937>> field_41223 = of("dimension");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> of(String path) {
        return new class_5321<>(ROOT, class_2960.method_60655("minecraft", path));
    }
}
