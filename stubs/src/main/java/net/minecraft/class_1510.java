/* Stand-in for Minecraft 1.21.5's EnderDragonEntity (intermediary name class_1510): the dragon boss. */
package net.minecraft;

public class class_1510 extends class_1308 {
    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }
}
