/*
 * Builds a class_1792 whose settings go through method_66333 with class_9886.field_52589 and the
 * fixed damage and speed constants, and returns true from method_7886 for every stack.
 */
package obnobex.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_9886;

public class NetheritePlatedGoldSwordItem extends class_1792 {
    private static final float EXTRA_DAMAGE = 4.0f; // +2 hearts
    private static final float ATTACK_SPEED = -2.4f; // iron sword speed

    public NetheritePlatedGoldSwordItem(class_1792.class_1793 settings) {
        super(settings.method_66333(class_9886.field_52589, EXTRA_DAMAGE, ATTACK_SPEED));
    }

    @Override
    public boolean method_7886(class_1799 stack) { return true; }
}
