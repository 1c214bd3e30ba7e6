/*
 * Sends the chosen ability as a free-form string under the soul_ability path in ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SoulAbilityPayload(String ability) implements class_8710 {
    public static final class_9154<SoulAbilityPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "soul_ability"));
    /**
     * The string travels unchanged through ability() and the constructor; no check here restricts
     * it to a known set of values.
     */
    public static final class_9139<class_9129, SoulAbilityPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, SoulAbilityPayload::ability, SoulAbilityPayload::new);

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
