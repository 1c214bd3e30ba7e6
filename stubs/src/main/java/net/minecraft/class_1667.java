/* Stand-in for Minecraft 1.21.5's ArrowEntity (intermediary name class_1667): the arrow a bow shoots. */
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 world) {
        super(type, world);
    }
}
