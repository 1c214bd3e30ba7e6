/* Stand-in for Minecraft 1.21.5's EntityRendererFactory (intermediary name class_5617): builds a renderer from a context. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** EntityRendererFactory.Context: what renderers are built with (nothing is drawn here). */
    final class class_5618 {
    }
}
