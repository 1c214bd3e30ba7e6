/* Stand-in for Minecraft 1.21.5's ServerScoreboard (intermediary name class_2995): objectives by name and scores per holder. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2995 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<class_266, Map<String, class_9014>> scores = new HashMap<>();

    /** getNullableObjective(name) */
    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /** addObjective(name, criterion, displayName, renderType, displayAutoUpdate, numberFormat) */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName, class_274.class_275 renderType,
            boolean displayAutoUpdate, Object numberFormat) {
        if (objectives.containsKey(name))
            throw new IllegalArgumentException("Objective '" + name + "' exists already");
        class_266 objective = new class_266(name);
        objectives.put(name, objective);
        return objective;
    }

    /** getOrCreateScore(holder, objective): the stored score, created at 0. */
    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        return scores.computeIfAbsent(objective, o -> new HashMap<>())
                .computeIfAbsent(holder.method_5820(), h -> new class_9014());
    }
}
