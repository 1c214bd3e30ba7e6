/* Stand-in for Minecraft 1.21.5's RenderLayer (intermediary name class_1921): only what the mod uses. */
package net.minecraft;

public final class class_1921 {
    public final String name;
    public final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    /** The GUI layer for a texture. */
    public static class_1921 method_62277(class_2960 texture) {
        return new class_1921("gui_textured", texture);
    }
}
