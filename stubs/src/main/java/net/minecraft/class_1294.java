/* Stand-in for Minecraft 1.21.5's StatusEffects (intermediary name class_1294): the game's effects the mod uses, registered in the effect registry. */
package net.minecraft;

public final class class_1294 {
    /** speed */
    public static final class_6880<class_1291> field_5904 = register("speed", 0x33EBFF);
    /** slowness */
    public static final class_6880<class_1291> field_5909 = register("slowness", 0x8BAFE0);
    /** strength */
    public static final class_6880<class_1291> field_5910 = register("strength", 0xFFC700);
    /** invisibility */
    public static final class_6880<class_1291> field_5905 = register("invisibility", 0xF6F6F6);
    /** slow falling */
    public static final class_6880<class_1291> field_5906 = register("slow_falling", 0xF3CFB9);
    /** regeneration (as the mod names it) */
    public static final class_6880<class_1291> field_5918 = register("regeneration", 0xCD5CAB);
    /** glowing */
    public static final class_6880<class_1291> field_5919 = register("glowing", 0x94A061);
    /** resistance */
    public static final class_6880<class_1291> field_5912 = register("resistance", 0x9146F0);
    /** wither */
    public static final class_6880<class_1291> field_5920 = register("wither", 0x736156);

    private class_1294() {
    }

    private static class_6880<class_1291> register(String id, int color) {
        class_5321<class_1291> key = class_5321.method_29179(class_7924.field_41208, class_2960.method_60655("minecraft", id));
        return class_7923.field_41174.method_47983(class_2378.method_39197(class_7923.field_41174, key, new class_1291(class_4081.field_18271, color)));
    }
}
