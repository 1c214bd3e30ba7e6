/*
 * Sends a fire request with no fields, so only its ID tells it apart from other payloads.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record GunFirePayload() implements class_8710 {
    public static final class_9154<GunFirePayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "gun_fire"));
    /**
     * Built around one shared instance, since the record has no components to write.
     */
    public static final class_9139<class_9129, GunFirePayload> CODEC = class_9139
            .method_56431(new GunFirePayload());

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
