/* Stand-in for Minecraft 1.21.5's AbstractSkeletonEntity (intermediary name class_1639): a skeleton mob. */
package net.minecraft;

public abstract class class_1639 extends class_1308 {
    protected class_1639(class_1299<? extends class_1639> type, class_1937 world) {
        super(type, world);
    }
}
