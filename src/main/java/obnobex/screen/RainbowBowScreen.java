/*
 * Opens a client menu of nine bow variant buttons laid out in two columns, plus a Close button.
 * Clicking a variant sends a RainbowBowAbilityPayload carrying its number, 1 to 9, to the server
 * and then closes the screen.
 */
package obnobex.screen;

import obnobex.network.RainbowBowAbilityPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class RainbowBowScreen extends class_437 {
    public RainbowBowScreen() {
        super(class_2561.method_43470("Rainbow Bow"));
    }

    @Override
    protected void method_25426() {
        // Both columns start 70 px above the centre, and each row is 24 px below the last (a 20 px
        // button plus a 4 px gap). On a 400 by 300 screen, cx is 200 and cy is 150, so Ice sits at
        // (100, 80), Healing at (100, 176) and Close at y 220.
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int y = cy - 70;
        int x = cx - 100;
        // Elemental section
        addButton(x, y, "Ice", 1, 0x66CCFF); y += 24;
        addButton(x, y, "Fire", 2, 0xFF6633); y += 24;
        addButton(x, y, "Lightning", 3, 0xFFFF55); y += 24;
        addButton(x, y, "Nature", 4, 0x55FF55); y += 24;
        addButton(x, y, "Healing", 5, 0xFF99CC); y += 24;
        // Second column
        y = cy - 70;
        x = cx + 10;
        addButton(x, y, "Portal", 6, 0xAA00FF); y += 24;
        addButton(x, y, "Shadow", 7, 0x555555); y += 24;
        addButton(x, y, "Wind", 8, 0x99FFFF); y += 24;
        addButton(x, y, "Water", 9, 0x3399FF); y += 24;
        // Close
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> this.method_25419())
                .method_46434(cx - 40, cy + 70, 80, 20).method_46431());
    }

    private void addButton(int x, int y, String name, int variant, int color) {
        class_4185 btn = class_4185.method_46430(class_2561.method_43470(name), b -> {
            // The payload is sent before the screen closes, so the choice reaches the server even
            // though the screen is gone immediately afterwards.
            ClientPlayNetworking.send(new RainbowBowAbilityPayload(variant));
            this.method_25419();
        }).method_46434(x, y, 90, 20).method_46431();
        this.method_37063(btn);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
