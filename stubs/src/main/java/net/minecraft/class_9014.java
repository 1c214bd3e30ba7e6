/* Stand-in for Minecraft 1.21.5's ScoreAccess (intermediary name class_9014): one holder's score in one objective. */
package net.minecraft;

public final class class_9014 {
    private int score;

    /** getScore() */
    public int method_55409() {
        return score;
    }

    /** setScore(value) */
    public void method_55410(int value) {
        score = value;
    }
}
