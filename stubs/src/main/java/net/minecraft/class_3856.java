/* Stand-in for Minecraft 1.21.5's FlyingItemEntity (intermediary name class_3856): an entity shown as an item stack. */
package net.minecraft;

public interface class_3856 {
    /** getStack() */
    class_1799 method_7495();
}
