/* Stand-in for Minecraft 1.21.5's DamageSources (intermediary name class_8109): builds the damage sources of a world. */
package net.minecraft;

public class class_8109 {
    /** An attack made directly by the given entity. */
    public class_1282 method_48802(class_1309 attacker) {
        return new class_1282("attack", attacker, attacker);
    }

    /** A damage with no attacker. */
    public class_1282 method_48831() {
        return new class_1282("magic", null, null);
    }
}
