/* Stand-in for Minecraft 1.21.5's Registry (intermediary name class_2378): entries registered under keys, looked up both ways. */
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idOf = new IdentityHashMap<>();

    class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register(registry, key, entry): adds the entry (each id and each entry once) and returns it. */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        class_2960 id = key.method_29177();
        if (registry.byId.containsKey(id) || registry.idOf.containsKey(entry)) {
            throw new IllegalStateException("Already registered in " + registry.key.method_29177() + ": " + id);
        }
        registry.byId.put(id, entry);
        registry.idOf.put(entry, id);
        return entry;
    }

    /** getId(entry): its id, or null when not registered. */
    public class_2960 method_10221(T entry) {
        return idOf.get(entry);
    }

    /** getEntry(entry): the holder of a registered value. */
    public class_6880<T> method_47983(T entry) {
        if (!idOf.containsKey(entry)) {
            throw new IllegalStateException("Not registered in " + key.method_29177() + ": " + entry);
        }
        return new class_6880<>(entry);
    }

    /** Host side: the entry with this id, or null. */
    public T get(class_2960 id) {
        return byId.get(id);
    }

    /** Host side: every registered id, in registration order. */
    public Set<class_2960> ids() {
        return byId.keySet();
    }
}
