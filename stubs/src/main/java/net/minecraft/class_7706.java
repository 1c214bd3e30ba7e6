/* Stand-in for Minecraft 1.21.5's ItemGroups (intermediary name class_7706): the keys of the creative tabs the mod adds to. */
package net.minecraft;

public final class class_7706 {
    /** COMBAT */
    public static final class_5321<class_1761> field_40202 = key("combat");
    /** INGREDIENTS */
    public static final class_5321<class_1761> field_41062 = key("ingredients");
    /** SPAWN_EGGS */
    public static final class_5321<class_1761> field_40205 = key("spawn_eggs");

    private class_7706() {
    }

    private static class_5321<class_1761> key(String path) {
        return class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("minecraft", path));
    }
}
