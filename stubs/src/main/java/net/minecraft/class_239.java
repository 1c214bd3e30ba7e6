/* Stand-in for Minecraft 1.21.5's HitResult (intermediary name class_239): where a ray or a flying entity met something. */
package net.minecraft;

public abstract class class_239 {
    private final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    /** getPos() */
    public class_243 method_17784() {
        return pos;
    }

    /** getType() */
    public abstract class_240 method_17783();

    /** HitResult.Type */
    public enum class_240 {
        /** MISS */
        field_1333,
        /** BLOCK */
        field_1332,
        /** ENTITY */
        field_1331
    }
}
