/* Stand-in for Minecraft 1.21.5's ClickableWidget (intermediary name class_339): box, message, active flag. */
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected class_2561 message;
    /** Active: a click reaches the widget. */
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.drawWidget(x, y, width, height, message.getString());
    }

    /** Host side. */
    public class_2561 getMessage() {
        return message;
    }
}
