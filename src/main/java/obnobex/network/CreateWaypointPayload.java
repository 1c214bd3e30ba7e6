/*
 * Wraps one waypoint name string as a network payload that reports ID as its type.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CreateWaypointPayload(String name) implements class_8710 {
    public static final class_9154<CreateWaypointPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "create_waypoint"));
    /**
     * Writes name() with the field_48554 codec and reads it back through the canonical
     * constructor, so this one string is the payload's whole contents.
     */
    public static final class_9139<class_9129, CreateWaypointPayload> CODEC = class_9139
            .method_56434(class_9135.field_48554, CreateWaypointPayload::name, CreateWaypointPayload::new);

    /**
     * Every instance reports the same shared ID.
     */
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
