/* Stand-in for Minecraft 1.21.5's Screen (intermediary name class_437): only what the mod uses. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Host side (called by the client's setScreen): sizes the screen and builds its widgets. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    /** Adds the screen's widgets. */
    protected void method_25426() {
    }

    /** Adds a widget that is drawn and can be interacted with. */
    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    /** Adds a widget that can be interacted with but is not drawn by the screen. */
    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    /** Draws the background, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Blurs and darkens what lies behind the screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.blur();
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** Closes this screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Does the game pause while this screen is open. */
    public boolean method_25421() {
        return true;
    }

    /** Host side: the widgets, in the order added. */
    public List<class_339> children() {
        return Collections.unmodifiableList(children);
    }

    /** Host side: the first button whose label is this text, or null. */
    public class_4185 findButton(String label) {
        for (class_339 child : children) {
            if (child instanceof class_4185 button && button.getMessage().getString().equals(label)) {
                return button;
            }
        }
        return null;
    }
}
