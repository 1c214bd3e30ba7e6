/* Stand-in for Fabric API's ServerPlayNetworking: the server-side receiver of each client payload type. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

import java.util.HashMap;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** Who sent the payload, and the server it arrived on. */
    public record Context(MinecraftServer server, class_3222 player) {
    }

    /** The type must be registered for client to server; a second receiver for the same type is refused (false). */
    public static synchronized <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().codec(type.id()) == null) {
            throw new IllegalArgumentException("No payload type registered for receiver id \"" + type.id() + "\" for client to server");
        }
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Host side: hands a decoded payload from this player to its receiver; false when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean receive(T payload, class_3222 player) {
        PlayPayloadHandler<T> handler;
        synchronized (ServerPlayNetworking.class) {
            handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        }
        if (handler == null) {
            return false;
        }
        handler.receive(payload, new Context(player.method_5682(), player));
        return true;
    }
}
