/* Stand-in for Minecraft 1.21.5's EntityType (intermediary name class_1299): builds entities of one kind and gives their size. */
package net.minecraft;

public class class_1299<T extends class_1297> {
    /**
     * EntityFactory. The type argument is raw so that a constructor taking a narrower
     * {@code class_1299<? extends X>} still fits (the mod passes such constructors).
     */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        @SuppressWarnings("rawtypes")
        T create(class_1299 type, class_1937 world);
    }

    /** GHAST */
    public static final class_1299<class_1571> field_6107 = register("ghast", 4.0f, 4.0f, class_1571::new);
    /** WITHER */
    public static final class_1299<class_1528> field_6119 = register("wither", 0.9f, 3.5f, class_1528::new);
    /** LIGHTNING_BOLT */
    public static final class_1299<class_1538> field_6112 = register("lightning_bolt", 0.0f, 0.0f, class_1538::new);
    /** The skeleton the ghostly companion egg spawns. */
    public static final class_1299<class_1639> field_6076 = register("wither_skeleton", 0.7f, 2.4f, (t, w) -> new class_1639(t, w) { });
    /** The animal the Healing bow is forged on. */
    public static final class_1299<class_1429> field_28315 = register("axolotl", 0.75f, 0.42f, (t, w) -> new class_1429(t, w) { });
    /** The mob the Wind bow is forged on. */
    public static final class_1299<class_1308> field_47244 = register("breeze", 0.6f, 1.77f, (t, w) -> new class_1308(t, w) { });
    /** PLAYER */
    static final class_1299<class_1657> PLAYER = register("player", 0.6f, 1.8f, null);
    /** ARROW */
    public static final class_1299<class_1667> field_6122 = register("arrow", 0.5f, 0.5f, class_1667::new);
    /** FIREBALL */
    static final class_1299<class_1674> FIREBALL = register("fireball", 1.0f, 1.0f, class_1674::new);
    /** Host side: wind charges. */
    public static final class_1299<class_8956> WIND_CHARGE = register("wind_charge", 0.3125f, 0.3125f, class_8956::new);
    /** Host side: villagers. */
    public static final class_1299<class_1646> VILLAGER = register("villager", 0.6f, 1.95f, class_1646::new);

    private final class_4049<T> factory;
    final class_4048 dimensions;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends class_1297> class_1299<T> register(String id, float width, float height, class_4049<T> factory) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("minecraft", id));
        return class_2378.method_39197(class_7923.field_41177, key, new class_1299<>(factory, class_4048.method_18385(width, height)));
    }

    /** create(world): a new entity of this type in the world (not yet spawned), or null for players. */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
