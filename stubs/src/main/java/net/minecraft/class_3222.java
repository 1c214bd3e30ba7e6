/* Stand-in for Minecraft 1.21.5's ServerPlayerEntity (intermediary name class_3222): a player on the server; the messages it is sent are kept. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Host side: every message sent to this player (chat and action bar), in order. */
    public final List<class_2561> messages = new ArrayList<>();
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
