/* Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, per direction. */
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PayloadTypeRegistry<B> {
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry() {
    }

    /** Client to server payloads. */
    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    /** Each id once. */
    public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered");
        }
    }

    /** Host side: the codec registered for this id, or null. */
    public synchronized class_9139<? super B, ? extends class_8710> codec(class_2960 id) {
        return codecs.get(id);
    }

    /** Host side: the registered ids, in registration order. */
    public synchronized Set<class_2960> ids() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(codecs.keySet()));
    }
}
