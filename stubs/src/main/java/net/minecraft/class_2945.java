/* Stand-in for Minecraft 1.21.5's DataTracker (intermediary name class_2945): the tracked values of one entity. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<class_2940<?>, Object> values;

    private class_2945(Map<class_2940<?>, Object> values) {
        this.values = values;
    }

    /** registerData(entityClass, handler): a new key for a value entities of that class track. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        return new class_2940<>(nextId++, handler);
    }

    /** get(data) */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Unknown tracked data " + data);
        }
        return (T) values.get(data);
    }

    /** set(data, value) */
    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data)) {
            throw new IllegalArgumentException("Unknown tracked data " + data);
        }
        values.put(data, value);
    }

    /** DataTracker.Builder: collects an entity's tracked values and their defaults. */
    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        /** add(data, defaultValue) */
        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data)) {
                throw new IllegalArgumentException("Duplicate tracked data " + data);
            }
            values.put(data, value);
            return this;
        }

        /** build() */
        public class_2945 method_12788() {
            return new class_2945(values);
        }
    }
}
