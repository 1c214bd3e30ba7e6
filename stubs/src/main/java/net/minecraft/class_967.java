/* Stand-in for Minecraft 1.21.5's SkeletonEntityRenderer (intermediary name class_967): only what the mod uses. */
package net.minecraft;

public class class_967<T extends class_1308> extends class_897<T> {
    public class_967(class_5617.class_5618 context) {
        super(context);
    }
}
