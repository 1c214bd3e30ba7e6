/* Stand-in for Minecraft 1.21.5's CustomPayload (intermediary name class_8710): a mod packet, known by its id. */
package net.minecraft;

public interface class_8710 {
    /** getId() */
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the channel id of one payload type. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
