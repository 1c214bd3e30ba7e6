/*
 * Defines a plain item whose only change from class_1792 is that method_7886 returns true for
 * every stack.
 */
package obnobex.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class EndStoneStickItem extends class_1792 {
    public EndStoneStickItem(class_1792.class_1793 settings) {
        super(settings);
    }    @Override
    public boolean method_7886(class_1799 stack) {
        return true; // Always has enchanted glint
    }
}
