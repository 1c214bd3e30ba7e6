/* Stand-in for Minecraft 1.21.5's TrackedDataHandlerRegistry (intermediary name class_2943): the value kinds entities track. */
package net.minecraft;

public final class class_2943 {
    /** ITEM_STACK */
    public static final class_2941<class_1799> field_13322 = new class_2941<>("item_stack");
    /** BOOLEAN */
    public static final class_2941<Boolean> field_13323 = new class_2941<>("boolean");
    /** STRING */
    public static final class_2941<String> field_13326 = new class_2941<>("string");

    private class_2943() {
    }
}
