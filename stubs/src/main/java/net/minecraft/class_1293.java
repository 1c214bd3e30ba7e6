/* Stand-in for Minecraft 1.21.5's StatusEffectInstance (intermediary name class_1293): an effect with its remaining duration and amplifier. */
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    /** getEffectType() */
    public class_6880<class_1291> method_5579() {
        return type;
    }

    /** getDuration(): ticks left. */
    public int method_5584() {
        return duration;
    }

    /** getAmplifier() */
    public int method_5578() {
        return amplifier;
    }

    /** One tick passes; false once the effect has run out. */
    boolean tick() {
        // Each call counts down, so a duration of -1 runs out on its first tick here, unlike
        // Minecraft, which treats -1 as infinite and never counts it down.
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " x" + (amplifier + 1) + ", " + duration + " ticks"
                + (ambient ? ", ambient" : "") + (showParticles ? "" : ", no particles") + (showIcon ? "" : ", no icon");
    }
}
