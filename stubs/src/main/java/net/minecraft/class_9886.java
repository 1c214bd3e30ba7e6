/* Stand-in for Minecraft 1.21.5's ToolMaterial (intermediary name class_9886): durability and attack bonus of a tool tier. */
package net.minecraft;

public record class_9886(int durability, float attackDamageBonus) {
    /** GOLD */
    public static final class_9886 field_52589 = new class_9886(32, 0.0F);
    /** NETHERITE */
    public static final class_9886 field_52590 = new class_9886(2031, 4.0F);
}
