/*
 * Plain item that only changes method_7886 to return true for every stack.
 */
package obnobex.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class SoulItem extends class_1792 {
    public SoulItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
