/* Stand-in for Minecraft 1.21.5's GhastEntity (intermediary name class_1571): a flying mob (gravity does not pull it). */
package net.minecraft;

public class class_1571 extends class_1308 {
    public class_1571(class_1299<? extends class_1571> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }
}
