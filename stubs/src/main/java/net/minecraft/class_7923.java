/* Stand-in for Minecraft 1.21.5's Registries (intermediary name class_7923): the registries the mod registers into. */
package net.minecraft;

public final class class_7923 {
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.field_41208);
    /** ENTITY_TYPE */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);

    private class_7923() {
    }
}
