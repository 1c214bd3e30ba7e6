/* Stand-in for Fabric API's FabricItemGroupEntries: the stacks a creative tab lists, in order. */
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

import java.util.ArrayList;
import java.util.List;

public final class FabricItemGroupEntries {
    private final List<class_1799> stacks = new ArrayList<>();

    FabricItemGroupEntries() {
    }

    /** add(item): a stack of one of the item. */
    public void method_45421(class_1792 item) {
        stacks.add(new class_1799(item));
    }

    /** The stacks added so far. */
    List<class_1799> getStacks() {
        return stacks;
    }
}
