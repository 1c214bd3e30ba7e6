/* Stand-in for Minecraft 1.21.5's GoalSelector (intermediary name class_1355): runs a mob's goals by priority. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1355 {
    private record Entry(int priority, class_1352 goal) {
    }

    private final List<Entry> goals = new ArrayList<>();
    private final Set<class_1352> running = new LinkedHashSet<>();

    /** add(priority, goal): lower numbers come first. */
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    /** One tick: running goals that cannot continue stop, idle goals that can start start, then the running goals tick. */
    void tick() {
        running.removeIf(goal -> {
            if (goal.method_6266()) {
                return false;
            }
            goal.method_6270();
            return true;
        });
        for (Entry entry : goals) {
            if (!running.contains(entry.goal()) && entry.goal().method_6264()) {
                entry.goal().method_6269();
                running.add(entry.goal());
            }
        }
        for (class_1352 goal : List.copyOf(running)) {
            goal.method_6268();
        }
    }
}
