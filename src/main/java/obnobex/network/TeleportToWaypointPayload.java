/*
 * Asks for a teleport to a waypoint picked by its int index, under the teleport_waypoint path in
 * ID.
 */
package obnobex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record TeleportToWaypointPayload(int index) implements class_8710 {
    public static final class_9154<TeleportToWaypointPayload> ID = new class_9154(
            class_2960.method_60655("ender-sai-teleporter-rkqcb2w5", "teleport_waypoint"));
    /**
     * Writes index() with field_48550 and rebuilds the record with its constructor; nothing here
     * checks that the index falls within any list.
     */
    public static final class_9139<class_9129, TeleportToWaypointPayload> CODEC = class_9139.method_56434(
            class_9135.field_48550, TeleportToWaypointPayload::index, TeleportToWaypointPayload::new);

    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
