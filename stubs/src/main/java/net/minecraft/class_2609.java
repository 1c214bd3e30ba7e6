/* Stand-in for Minecraft 1.21.5's AbstractFurnaceBlockEntity (intermediary name class_2609): three slots (0 input, 1 fuel, 2 output). */
package net.minecraft;

public abstract class class_2609 extends class_2586 {
    private final class_1799[] slots = {class_1799.field_8037, class_1799.field_8037, class_1799.field_8037};

    /** getStack(slot) */
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /** setStack(slot, stack) */
    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }
}
