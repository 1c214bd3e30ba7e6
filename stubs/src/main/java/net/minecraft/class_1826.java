/* Stand-in for Minecraft 1.21.5's SpawnEggItem (intermediary name class_1826): an item tied to the entity type it spawns. */
package net.minecraft;

public class class_1826 extends class_1792 {
    private final class_1299<?> type;

    public class_1826(class_1299<?> type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }
}
