/* Stand-in for Minecraft 1.21.5's ScoreboardCriterion (intermediary name class_274): only the dummy criterion and its render type. */
package net.minecraft;

public interface class_274 {
    /** DUMMY: scores change only when set. */
    class_274 field_1468 = new class_274() { };

    /** RenderType */
    enum class_275 {
        field_1472 // INTEGER
    }
}
