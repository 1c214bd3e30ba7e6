/* Stand-in for Minecraft 1.21.5's BlockState (intermediary name class_2680): a block with its property values. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<Object, Object> values;

    class_2680(class_2248 block, Map<?, ?> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    /** getBlock() */
    public class_2248 method_26204() {
        return block;
    }

    /** isOf(block) */
    public boolean method_27852(class_2248 b) {
        return block == b;
    }

    /** isAir() */
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    /** getFluidState(): the fluid of the block (water and lava blocks carry theirs), water when waterlogged. */
    public class_3610 method_26227() {
        return Boolean.TRUE.equals(values.get(class_2741.field_12508)) ? class_3612.field_15910.state : block.fluid.state;
    }

    /** with(property, value): the same block with one property changed. */
    public class_2680 method_11657(class_2758 property, int value) {
        Map<Object, Object> next = new LinkedHashMap<>(values);
        next.put(property, property.check(value));
        return new class_2680(block, next);
    }

    /** with(property, value) for a true/false property. */
    public class_2680 method_11657(class_2746 property, boolean value) {
        Map<Object, Object> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new class_2680(block, next);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + "" + values;
    }
}
