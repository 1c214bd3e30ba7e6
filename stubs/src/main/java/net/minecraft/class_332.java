/* Stand-in for Minecraft 1.21.5's DrawContext (intermediary name class_332): records what is drawn. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    /** One drawing call: kind is "fill", a render layer name for textures, or "widget". */
    public record Drawn(String kind, int x1, int y1, int x2, int y2, int color, class_2960 texture, String text) {
    }

    private final int scaledWidth;
    private final int scaledHeight;
    private final List<Drawn> drawn = new ArrayList<>();
    private boolean blurred;

    public class_332(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public int method_51421() {
        return scaledWidth;
    }

    public int method_51443() {
        return scaledHeight;
    }

    /** Fills the rectangle (x1, y1)-(x2, y2) with an ARGB colour. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, x2, y2, color, null, null));
    }

    /** Draws a width x height region of a textureWidth x textureHeight texture at (x, y). */
    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 sprite, int x, int y,
                             float u, float v, int width, int height, int textureWidth, int textureHeight) {
        class_1921 layer = renderLayers.apply(sprite);
        drawn.add(new Drawn(layer.name, x, y, x + width, y + height, 0xFFFFFFFF, layer.texture, null));
    }

    void drawWidget(int x, int y, int width, int height, String text) {
        drawn.add(new Drawn("widget", x, y, x + width, y + height, 0, null, text));
    }

    /** Host side: the screen background's blur, which the game allows once per frame. */
    void blur() {
        if (blurred) {
            throw new IllegalStateException("the background was blurred twice in one frame");
        }
        blurred = true;
    }

    /** Host side: everything drawn so far, in order. */
    public List<Drawn> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }
}
