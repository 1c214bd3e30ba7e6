/*
 * Sends one int action code to switch state, under the rotary_switch path in ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RotaryArmorySwitchPayload(int action) implements class_8710 {
    public static final class_9154<RotaryArmorySwitchPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "rotary_switch"));
    /**
     * Writes action() with field_48550 and rebuilds the record with its constructor; any int
     * passes, including negative or out-of-range codes.
     */
    public static final class_9139<class_9129, RotaryArmorySwitchPayload> CODEC = class_9139.method_56434(
            class_9135.field_48550, RotaryArmorySwitchPayload::action, RotaryArmorySwitchPayload::new);

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
