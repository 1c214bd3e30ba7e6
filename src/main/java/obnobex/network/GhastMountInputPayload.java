/*
 * Carries one tick of mount movement input: two float axes and two boolean flags, encoded as a
 * payload identified by ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record GhastMountInputPayload(
        float forward,
        float strafe,
        boolean jump,
        boolean sneak) implements class_8710 {
    public static final class_9154<GhastMountInputPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "ghast_mount_input"));
    /**
     * Components are written and read in the order forward, strafe, jump, sneak, with field_48552
     * for the two floats and field_48547 for the two booleans; changing this order changes the
     * layout both sides must share.
     */
    public static final class_9139<class_9129, GhastMountInputPayload> CODEC = class_9139.method_56905(
            class_9135.field_48552, GhastMountInputPayload::forward,
            class_9135.field_48552, GhastMountInputPayload::strafe,
            class_9135.field_48547, GhastMountInputPayload::jump,
            class_9135.field_48547, GhastMountInputPayload::sneak,
            GhastMountInputPayload::new);

    /**
     * Every instance reports the shared ID, whatever its input values.
     */
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
