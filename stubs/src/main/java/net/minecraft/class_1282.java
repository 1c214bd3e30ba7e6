/* Stand-in for Minecraft 1.21.5's DamageSource (intermediary name class_1282): what dealt damage, and on whose behalf. */
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    /** A damage of the given kind, dealt directly by source on behalf of attacker (either may be null). */
    class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    /** getAttacker(): the entity responsible (an arrow's shooter, say), or null. */
    public class_1297 method_5529() {
        return attacker;
    }

    @Override
    public String toString() {
        return name + (source != null && source != attacker ? " via " + source.method_5477().getString() : "") + (attacker != null ? " by " + attacker.method_5477().getString() : "");
    }
}
