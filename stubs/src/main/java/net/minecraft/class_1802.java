/* Stand-in for Minecraft 1.21.5's Items (intermediary name class_1802): the vanilla items the mod names, registered on load. */
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
    /** AIR: what an empty stack holds. */
    public static final class_1792 field_8162 = register("air", class_1792::new, new class_1792.class_1793());
    /** STICK */
    public static final class_1792 field_8600 = register("stick", class_1792::new, new class_1792.class_1793());
    /** ARROW: what a bow shoots. */
    public static final class_1792 field_8107 = register("arrow", class_1792::new, new class_1792.class_1793());
    /** BONE_MEAL */
    public static final class_1792 field_8324 = register("bone_meal", class_1752::new, new class_1792.class_1793());
    /** NETHERITE_SWORD */
    public static final class_1792 field_22022 = register("netherite_sword", class_1792::new,
            new class_1792.class_1793().method_66333(class_9886.field_52590, 3.0F, -2.4F));

    private class_1802() {
    }

    private static class_1792 register(String path, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, factory.apply(settings.method_63686(key)));
    }
}
