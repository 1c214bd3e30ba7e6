/* Stand-in for Minecraft 1.21.5's EntityRenderer (intermediary name class_897): base of the renderers. */
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }
}
