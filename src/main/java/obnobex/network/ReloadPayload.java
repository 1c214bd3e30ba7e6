/*
 * Sends a reload request that carries no fields and is identified only by ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ReloadPayload() implements class_8710 {
    public static final class_9154<ReloadPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "reload"));
    /**
     * Built around one shared instance, since there are no components.
     */
    public static final class_9139<class_9129, ReloadPayload> CODEC = class_9139
            .method_56431(new ReloadPayload());

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
