/* Stand-in for Minecraft 1.21.5's PlayerAbilities (intermediary name class_1656): what a player's game mode allows. */
package net.minecraft;

public class class_1656 {
    /** creativeMode (the host sets it) */
    public boolean field_7477;
}
