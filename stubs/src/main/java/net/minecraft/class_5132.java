/* Stand-in for Minecraft 1.21.5's DefaultAttributeContainer (intermediary name class_5132): the base attribute values of an entity type. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** The base value of an attribute: as set, or the attribute's default. */
    double value(class_1320 attribute) {
        return values.getOrDefault(attribute, attribute.fallback);
    }

    /** DefaultAttributeContainer.Builder */
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        /** add(attribute, baseValue) */
        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build() */
        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
