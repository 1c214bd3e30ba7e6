/*
 * Sends a fire request carrying no data, identified only by the rotary_fire path in ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RotaryArmoryFirePayload() implements class_8710 {
    public static final class_9154<RotaryArmoryFirePayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "rotary_fire"));
    /**
     * Built from one shared instance, as the record has no components.
     */
    public static final class_9139<class_9129, RotaryArmoryFirePayload> CODEC = class_9139
            .method_56431(new RotaryArmoryFirePayload());

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
