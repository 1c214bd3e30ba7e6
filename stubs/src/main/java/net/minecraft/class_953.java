/* Stand-in for Minecraft 1.21.5's FlyingItemEntityRenderer (intermediary name class_953): only what the mod uses. */
package net.minecraft;

public class class_953<T extends class_1297> extends class_897<T> {
    public class_953(class_5617.class_5618 context) {
        super(context);
    }
}
