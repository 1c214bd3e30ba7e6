/* Stand-in for Minecraft 1.21.5's KeyBinding (intermediary name class_304): only what the mod uses. */
package net.minecraft;

public class class_304 {
    private boolean pressed;
    private int timesPressed;

    /** The name, key and category only label the binding for the player; the stand-in draws no controls screen. */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
    }

    /** Is the key held down. */
    public boolean method_1434() {
        return pressed;
    }

    /** Consumes one press made since the last call. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Host side: press (counts a new press) or release the key. */
    public void setPressed(boolean pressed) {
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }
}
