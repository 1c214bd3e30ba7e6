/*
 * Shows the waypoints stored on an item stack and lets the player ask the server to create a new
 * waypoint or to teleport to an existing one. The constructor reads the stack's component data as
 * NBT and parses it with WaypointManager.getWaypoints. method_25426 then builds disabled label
 * buttons, a name field with a create button, one teleport button per waypoint, and a Close button
 * whose position depends on the list length. Nothing here edits the stack; each action is only a
 * network request, and every action button closes the screen.
 */
package obnobex.screen;

import obnobex.network.CreateWaypointPayload;
import obnobex.network.TeleportToWaypointPayload;
import obnobex.util.WaypointManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class WaypointScreen extends class_437 {
    private final class_1799 vanishPointStack;
    private class_342 nameField;
    private class_4185 createButton;
    private List<WaypointManager.Waypoint> waypoints;

    public WaypointScreen(class_1799 stack) {
        super(class_2561.method_43470("Waypoint Manager"));
        this.vanishPointStack = stack;
        this.loadWaypoints();
    }

    /**
     * The list is read once, when the screen is built, so the screen shows the stack as it was at
     * opening and must be reopened to see new waypoints.
     */
    private void loadWaypoints() {
        class_9279 component = this.vanishPointStack.method_58695(
                class_9334.field_49628, class_9279.field_49302
        );
        class_2487 nbt = component.method_57461();
        this.waypoints = WaypointManager.getWaypoints(nbt);
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Title
        class_4185 titleButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("=== Waypoint Manager ==="),
                button -> {}
        ).method_46434(centerX - 100, centerY - 100, 200, 20).method_46431());
        // The title is a button with an empty action that serves as a label; clearing field_22763
        // sets it apart from the clickable buttons, and the other labels below do the same.
        titleButton.field_22763 = false;

        // Create new waypoint section
        class_4185 createLabel = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Create New Waypoint:"),
                button -> {}
        ).method_46434(centerX - 100, centerY - 70, 200, 20).method_46431());
        createLabel.field_22763 = false;

        // Name input field
        this.nameField = new class_342(
                this.field_22793,
                centerX - 75, centerY - 45,
                100, 20,
                class_2561.method_43470("Waypoint Name")
        );
        this.nameField.method_47404(class_2561.method_43470("Enter name..."));
        this.nameField.method_1880(20);
        this.method_25429(this.nameField);

        // Create button
        this.createButton = this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Create Waypoint"),
                button -> {
                    // The name is trimmed, so a blank or whitespace-only name sends nothing and
                    // leaves the screen open.
                    String name = nameField.method_1882().trim();
                    if (!name.isEmpty()) {
                        // Send create packet to server
                        ClientPlayNetworking.send(new CreateWaypointPayload(name));
                        this.method_25419(); // Close the screen
                    }
                }
        ).method_46434(centerX + 30, centerY - 45, 100, 20).method_46431());

        // Waypoint list
        if (!waypoints.isEmpty()) {
            class_4185 listLabel = this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("Existing Waypoints:"),
                    button -> {}
            ).method_46434(centerX - 100, centerY - 10, 200, 20).method_46431());
            listLabel.field_22763 = false;

            for (int i = 0; i < waypoints.size(); i++) {
                WaypointManager.Waypoint waypoint = waypoints.get(i);
                class_2338 pos = waypoint.getPos();

                // The index is copied into a final local so that the lambda can capture it. The
                // server receives only this list position, not the name, so the order must match
                // the server's own list.
                final int index = i;
                // For example, a waypoint named Home at 10, 64, -20 is labelled "Home (10, 64,
                // -20)".
                String buttonText = waypoint.getName() + " (" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + ")";
                this.method_37063(class_4185.method_46430(
                        class_2561.method_43470(buttonText),
                        button -> {
                            // Send teleport packet to server
                            ClientPlayNetworking.send(new TeleportToWaypointPayload(index));
                            this.method_25419(); // Close the screen
                        }
                ).method_46434(centerX - 100, centerY + 15 + i * 25, 200, 20).method_46431());
            }
        } else {
            class_4185 noWaypointsLabel = this.method_37063(class_4185.method_46430(
                    class_2561.method_43470("No waypoints created yet"),
                    button -> {}
            ).method_46434(centerX - 100, centerY - 10, 200, 20).method_46431());
            noWaypointsLabel.field_22763 = false;
        }

        // Close button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Close"),
                button -> this.method_25419()
        ).method_46434(centerX - 50, centerY + 15 + waypoints.size() * 25 + 10, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base render draws the background first and the widgets next. The text field is
        // drawn last so nothing covers it.
        super.method_25394(context, mouseX, mouseY, delta);

        // Draw text field on top
        this.nameField.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
