/* Stand-in for Minecraft 1.21.5's EntityAttributes (intermediary name class_5134): the attributes the mod sets. */
package net.minecraft;

public final class class_5134 {
    /** MAX_HEALTH */
    public static final class_1320 field_23716 = new class_1320("max_health", 20.0);
    /** FOLLOW_RANGE */
    public static final class_1320 field_23717 = new class_1320("follow_range", 32.0);
    /** MOVEMENT_SPEED (blocks per tick at speed 1) */
    public static final class_1320 field_23719 = new class_1320("movement_speed", 0.25);
    /** ATTACK_DAMAGE */
    public static final class_1320 field_23721 = new class_1320("attack_damage", 2.0);

    private class_5134() {
    }
}
