/* Stand-in for Minecraft 1.21.5's DefaultAttributeRegistry (intermediary name class_5135): the default attributes of each living entity type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    private class_5135() {
    }

    /** Host side (Fabric's attribute registry adds through this): sets the defaults of a type. */
    public static void put(class_1299<? extends class_1309> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }

    /** get(type): the defaults registered for the type, or those of a plain mob. */
    static class_5132 method_26873(class_1299<?> type) {
        class_5132 container = DEFAULTS.get(type);
        return container != null ? container : class_1308.method_26828().method_26866();
    }
}
