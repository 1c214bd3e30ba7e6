/* Stand-in for Fabric API's ClientPlayNetworking: sends a payload from the client's player to the server (same JVM, through the codec). */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /**
     * Encodes the payload with the codec registered for client to server, decodes it again as the
     * server would, and hands the result to the server receiver with the client's player.
     */
    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codec(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for client to server");
        }
        class_3222 player = (class_3222) class_310.method_1551().field_1724;
        if (player == null) {
            throw new IllegalStateException("No client player to send from");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException(payload.method_56479().id() + ": " + buf.readableBytes() + " bytes left after decoding");
        }
        ServerPlayNetworking.receive(received, player);
    }
}
