/* Stand-in for Minecraft 1.21.5's DataComponentTypes (intermediary name class_9334): the component kinds the mod sets on stacks. */
package net.minecraft;

public final class class_9334 {
    /** CUSTOM_DATA */
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name");

    private class_9334() {
    }
}
