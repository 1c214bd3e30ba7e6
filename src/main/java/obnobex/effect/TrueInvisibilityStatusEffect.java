/*
 * A status effect that only hands fixed values to its parent and adds no behaviour.
 */
package obnobex.effect;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

public class TrueInvisibilityStatusEffect extends class_1291 {
    public TrueInvisibilityStatusEffect() {
        super(class_4081.field_18271, 0x88FFFFFF);
    }
}
