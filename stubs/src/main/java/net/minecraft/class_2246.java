/* Stand-in for Minecraft 1.21.5's Blocks (intermediary name class_2246): the blocks the mod names, plus the furnaces a host places. */
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public final class class_2246 {
    /**
     * Default states here carry no block-state properties, except light's level of 15, unlike
     * Minecraft, where a furnace's default state, for example, also carries facing and lit values.
     */
    public static final class_2248 field_10124 = new class_2248("air", class_3612.field_15906, false, null, Map.of());
    public static final class_2248 field_31037 = new class_2248("light", class_3612.field_15906, false, null, Map.of(class_6089.field_31187, 15));
    public static final class_2248 field_10382 = new class_2248("water", class_3612.field_15910, false, null, Map.of());
    public static final class_2248 field_10164 = new class_2248("lava", class_3612.field_15908, false, null, Map.of());
    public static final class_2248 field_10295 = block("ice");
    public static final class_2248 field_10225 = block("packed_ice");
    public static final class_2248 field_10384 = block("blue_ice");
    public static final class_2248 field_10110 = block("frosted_ice");
    public static final class_2248 field_10092 = block("magma_block");
    public static final class_2248 field_10036 = block("fire");
    public static final class_2248 field_22089 = block("soul_fire");
    public static final class_2248 field_17350 = block("campfire");
    public static final class_2248 field_23860 = block("soul_campfire");
    public static final class_2248 field_27171 = block("lightning_rod");
    public static final class_2248 field_9989 = block("mossy_cobblestone");
    public static final class_2248 field_10316 = block("nether_portal");
    public static final class_2248 field_27097 = block("water_cauldron");
    public static final class_2248 field_10081 = block("dragon_egg");
    public static final class_2248 field_10114 = block("soul_sand");
    public static final class_2248 field_22090 = block("soul_soil");
    public static final class_2248 field_10033 = block("glass");
    public static final class_2248 field_10445 = block("cobblestone");
    public static final class_2248 field_10566 = block("dirt");

    // Host side: furnaces, whose placement creates their block entity (slots 0 input, 1 fuel, 2 output).
    public static final class_2248 FURNACE = withEntity("furnace", class_3866::new);
    public static final class_2248 BLAST_FURNACE = withEntity("blast_furnace", class_3720::new);

    private class_2246() {
    }

    private static class_2248 block(String id) {
        return new class_2248(id, class_3612.field_15906, true, null, Map.of());
    }

    private static class_2248 withEntity(String id, Supplier<class_2586> blockEntity) {
        return new class_2248(id, class_3612.field_15906, true, blockEntity, Map.of());
    }
}
