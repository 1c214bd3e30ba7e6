/* Stand-in for Minecraft 1.21.5's ItemStack (intermediary name class_1799): an item, a count, damage and components. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem(): air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isEmpty() */
    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    /** isOf(item) */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** getCount() */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** increment(amount) */
    public void method_7933(int amount) {
        if (this != field_8037) {
            count += amount;
        }
    }

    /** decrement(amount) */
    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** getMaxCount() */
    public int method_7914() {
        return method_7909().maxCount;
    }

    /** getDamage() */
    public int method_7919() {
        return Math.max(0, Math.min(damage, method_7909().maxDamage));
    }

    /** setDamage(damage): kept within 0..max damage. */
    public void method_7974(int value) {
        if (this != field_8037) {
            damage = Math.max(0, Math.min(value, method_7909().maxDamage));
        }
    }

    /** copy() */
    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    /** areItemsAndComponentsEqual(a, b): same item, damage and components (counts may differ). */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909()
                && (a.method_7960() && b.method_7960() || a.method_7919() == b.method_7919() && a.components.equals(b.components));
    }

    /** getOrDefault(type, fallback) */
    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        Object value = components.get(type);
        return value != null ? (T) value : fallback;
    }

    /** set(type, value): returns the previous value; null removes. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        if (this == field_8037) {
            return null;
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    /** remove(type): returns the removed value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return this == field_8037 ? null : (T) components.remove(type);
    }

    /** toNbt(registries, prefix): writes id, count and components into the prefix compound. */
    public class_2520 method_57376(class_7225.class_7874 registries, class_2520 prefix) {
        if (method_7960()) {
            throw new IllegalStateException("An empty stack has no encoding");
        }
        class_2487 nbt = (class_2487) prefix;
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        nbt.method_10569("count", count);
        // Only the damage, custom data and custom name components are written here, so any other
        // component set on the stack is dropped when it is saved; the game's ItemStack encodes all
        // of its components.
        class_2487 saved = new class_2487();
        if (damage > 0) {
            saved.method_10569("minecraft:damage", damage);
        }
        if (components.get(class_9334.field_49628) instanceof class_9279 data) {
            saved.method_10566(class_9334.field_49628.toString(), data.method_57461());
        }
        if (components.get(class_9334.field_49631) instanceof class_2561 name) {
            saved.method_10582(class_9334.field_49631.toString(), name.getString());
        }
        if (!saved.equals(new class_2487())) {
            nbt.method_10566("components", saved);
        }
        return nbt;
    }

    /** fromNbt(registries, nbt): empty when the element is not a stack of a registered item. */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 element) {
        if (!(element instanceof class_2487 nbt)) {
            return Optional.empty();
        }
        String[] id = nbt.method_10558("id").orElse("").split(":", 2);
        class_1792 item = id.length == 2 ? class_7923.field_41178.get(class_2960.method_60655(id[0], id[1])) : null;
        if (item == null || item == class_1802.field_8162) {
            return Optional.empty();
        }
        class_1799 stack = new class_1799(item, nbt.method_10550("count").orElse(1));
        if (nbt.method_10580("components") instanceof class_2487 saved) {
            saved.method_10550("minecraft:damage").ifPresent(stack::method_7974);
            if (saved.method_10580(class_9334.field_49628.toString()) instanceof class_2487 data) {
                stack.method_57379(class_9334.field_49628, class_9279.method_57456(data));
            }
            saved.method_10558(class_9334.field_49631.toString())
                    .ifPresent(name -> stack.method_57379(class_9334.field_49631, class_2561.method_43470(name)));
        }
        return Optional.of(stack);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
