/*
 * Builds a registry key in class_7924.field_41234 from MOD_ID and "progressor"; initialize has an
 * empty body, so calling it only loads this class.
 */
package obnobex.villager;

import net.minecraft.class_2960;
import net.minecraft.class_3852;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * 村人の職業キー
 */
public class ProgressorVillagerProfession {
    
    public static final String MOD_ID = "ender-sai-teleporter-rkqcb2w5";
    
    public static final class_5321<class_3852> PROGRESSOR_KEY = class_5321.method_29179(class_7924.field_41234, class_2960.method_60655(MOD_ID, "progressor"));
    
    public static void initialize() {
    }
}
