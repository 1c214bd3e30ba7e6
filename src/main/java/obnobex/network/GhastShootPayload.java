/*
 * Signals a shoot request as a payload that carries no fields and is told apart from others only
 * by ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record GhastShootPayload() implements class_8710 {
    public static final class_9154<GhastShootPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "ghast_shoot"));
    /**
     * The writer ignores both value and buf, and the reader builds a new instance without reading
     * anything.
     */
    public static final class_9139<class_9129, GhastShootPayload> CODEC = class_9139
            .method_56438((value, buf) -> {
            }, buf -> new GhastShootPayload());

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
