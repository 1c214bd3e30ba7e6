/* Stand-in for Minecraft 1.21.5's Block (intermediary name class_2248): a block kind with its default state. */
package net.minecraft;

import java.util.Map;
import java.util.function.Supplier;

public class class_2248 {
    private final String id;
    /** The fluid this block holds (water and lava blocks); Fluids.EMPTY otherwise. */
    final class_3611 fluid;
    /** Whether the block has an outline shape a raycast can hit (air, light and fluids do not). */
    final boolean hasShape;
    /** Creates the block entity for a placed block (furnaces), or null. */
    final Supplier<class_2586> blockEntity;
    private final class_2680 defaultState;

    class_2248(String id, class_3611 fluid, boolean hasShape, Supplier<class_2586> blockEntity,
            Map<class_2758, Integer> defaults) {
        this.id = id;
        this.fluid = fluid;
        this.hasShape = hasShape;
        this.blockEntity = blockEntity;
        this.defaultState = new class_2680(this, defaults);
    }

    /** getDefaultState() */
    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
