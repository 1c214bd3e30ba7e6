/* Stand-in for Minecraft 1.21.5's SoundEvents (intermediary name class_3417): the sounds the mod plays (which do nothing here). */
package net.minecraft;

public final class class_3417 {
    /**
     * Each sound here is an empty object, so two are equal only if they are the same field, unlike
     * the game's sound events, which carry an id and compare by it.
     */
    public static final class_3414 field_14566 = new class_3414();
    public static final class_3414 field_14588 = new class_3414();
    public static final class_3414 field_14703 = new class_3414();
    public static final class_3414 field_14708 = new class_3414();
    public static final class_3414 field_14716 = new class_3414();
    public static final class_3414 field_14733 = new class_3414();
    public static final class_3414 field_14815 = new class_3414();
    public static final class_3414 field_14879 = new class_3414();
    public static final class_3414 field_14917 = new class_3414();
    public static final class_3414 field_14962 = new class_3414();
    public static final class_3414 field_14981 = new class_3414();
    public static final class_3414 field_15006 = new class_3414();
    public static final class_3414 field_15013 = new class_3414();
    public static final class_6880<class_3414> field_15015 = new class_6880<>(new class_3414());
    public static final class_3414 field_15119 = new class_3414();
    public static final class_3414 field_15152 = new class_3414();
    public static final class_3414 field_15191 = new class_3414();
    public static final class_3414 field_15204 = new class_3414();
    public static final class_3414 field_15214 = new class_3414();
    public static final class_3414 field_15231 = new class_3414();
    public static final class_3414 field_17605 = new class_3414();
    public static final class_3414 field_20615 = new class_3414();
    public static final class_3414 field_23060 = new class_3414();
    public static final class_3414 field_26982 = new class_3414();
    public static final class_3414 field_27851 = new class_3414();
    public static final class_3414 field_38830 = new class_3414();
    public static final class_3414 field_43154 = new class_3414();
    public static final class_3414 field_49044 = new class_3414();

    private class_3417() {
    }
}
