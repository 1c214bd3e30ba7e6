/*
 * Carries the selected variant as a single int, under the rainbow_bow_select path of ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RainbowBowAbilityPayload(int selectedVariant) implements class_8710 {
    public static final class_9154<RainbowBowAbilityPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "rainbow_bow_select"));
    /**
     * The int is written through selectedVariant() and rebuilt by the constructor; nothing here
     * limits its range or rejects negative values.
     */
    public static final class_9139<class_9129, RainbowBowAbilityPayload> CODEC = class_9139.method_56434(
            class_9135.field_48550, RainbowBowAbilityPayload::selectedVariant, RainbowBowAbilityPayload::new);

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
