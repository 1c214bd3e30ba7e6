/* Stand-in for Minecraft 1.21.5's NbtCompound (intermediary name class_2487): named, typed values kept in insertion order. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    /** A number (booleans are bytes) or a string, held inside a compound or list. */
    record Primitive(Object value) implements class_2520 {
        @Override
        public String toString() {
            // Numbers print without SNBT type suffixes, so a byte, an int and a long of 1 all show
            // as 1, unlike Minecraft's SNBT text (1b, 1, 1L). Strings are wrapped in quotes with
            // no escaping.
            return value instanceof String s ? '"' + s + '"' : String.valueOf(value);
        }
    }

    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    static class_2520 copyOf(class_2520 element) {
        if (element instanceof class_2487 compound) {
            return compound.method_10553();
        }
        if (element instanceof class_2499 list) {
            class_2499 copy = new class_2499();
            for (class_2520 e : list) {
                copy.add(copyOf(e));
            }
            return copy;
        }
        return element;
    }

    private Optional<Number> number(String key) {
        return entries.get(key) instanceof Primitive p && p.value() instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    /** copy(): a deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, copyOf(v)));
        return copy;
    }

    /** copyFrom(source): copies each of source's entries in, merging nested compounds. */
    public class_2487 method_10543(class_2487 source) {
        source.entries.forEach((k, v) -> {
            if (v instanceof class_2487 nested && entries.get(k) instanceof class_2487 own) {
                own.method_10543(nested);
            } else {
                entries.put(k, copyOf(v));
            }
        });
        return this;
    }

    /** contains(key) */
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** get(key): the element, or null. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    /** put(key, element): returns the element replaced, or null. */
    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, new Primitive(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new Primitive(value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, new Primitive(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new Primitive((byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new Primitive(value));
    }

    public Optional<Integer> method_10550(String key) {
        return number(key).map(Number::intValue);
    }

    public Optional<Long> method_10537(String key) {
        return number(key).map(Number::longValue);
    }

    public Optional<Float> method_10583(String key) {
        return number(key).map(Number::floatValue);
    }

    public Optional<Boolean> method_10577(String key) {
        return number(key).map(n -> n.byteValue() != 0);
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof Primitive p && p.value() instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public Optional<class_2499> method_10554(String key) {
        return entries.get(key) instanceof class_2499 list ? Optional.of(list) : Optional.empty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
