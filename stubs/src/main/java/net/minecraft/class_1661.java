/* Stand-in for Minecraft 1.21.5's PlayerInventory (intermediary name class_1661): 36 main slots (0-8 hotbar), 4 armor, the off hand (40) and the selected hotbar slot. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    static final int MAIN_SIZE = 36;
    static final int OFF_HAND = 40;
    private final class_1799[] slots = new class_1799[41];
    private int selectedSlot;

    class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    /** size() */
    public int method_5439() {
        return slots.length;
    }

    /** getStack(slot) */
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /** setStack(slot, stack) */
    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /** Host side: the selected hotbar slot (the main hand). */
    public int getSelectedSlot() {
        return selectedSlot;
    }

    /** Host side: selects a hotbar slot (0-8). */
    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Not a hotbar slot: " + slot);
        }
        selectedSlot = slot;
    }

    /**
     * insertStack(stack): tops up main-slot stacks of the same item and components, then takes the
     * first empty main slot; what fits leaves the given stack. True when all of it fit.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = slots[i];
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) {
                    s.method_7933(move);
                    stack.method_7934(move);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack.method_7972();
                stack.method_7934(stack.method_7947());
            }
        }
        return stack.method_7960();
    }
}
