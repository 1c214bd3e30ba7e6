/*
 * Subclass of class_1792 that adds no behaviour; its constructor only forwards the settings.
 */
package obnobex.item;

import net.minecraft.class_1792;

public class LivingMatterItem extends class_1792 {
    public LivingMatterItem(class_1792.class_1793 settings) { super(settings); }
}
