/* Stand-in for Minecraft 1.21.5's ItemCooldownManager (intermediary name class_1796): per-item cooldowns of a player, on the world's game time. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final class_1657 player;
    private final Map<class_1792, Long> endTimes = new HashMap<>();

    class_1796(class_1657 player) {
        this.player = player;
    }

    private long now() {
        return player.method_37908().method_8510();
    }

    /** isCoolingDown(stack): its item's cooldown has not run out yet. */
    public boolean method_7904(class_1799 stack) {
        Long end = endTimes.get(stack.method_7909());
        return end != null && now() < end;
    }

    /** set(stack, ticks): its item cools down for that many ticks from now. */
    public void method_62835(class_1799 stack, int ticks) {
        endTimes.put(stack.method_7909(), now() + ticks);
    }
}
