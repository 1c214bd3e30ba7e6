/*
 * Forwards its settings unchanged to class_1792 and returns true from method_7886 for every stack.
 */
package obnobex.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

public class OrganismLikeSubstanceItem extends class_1792 {
    public OrganismLikeSubstanceItem(class_1792.class_1793 settings) { super(settings); }
    @Override public boolean method_7886(class_1799 stack) { return true; }
}
