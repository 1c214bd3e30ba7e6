/* Stand-in for a Fabric API first-person hand render event: a hand is drawn only if every listener allows it. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1268;

public final class HeldItemRendererEvents {
    public static final Event<AllowRender> ALLOW_RENDER = Event.create(listeners -> hand -> {
        for (AllowRender listener : listeners) {
            if (!listener.allowRender(hand)) {
                return false;
            }
        }
        return true;
    });

    private HeldItemRendererEvents() {
    }

    @FunctionalInterface
    public interface AllowRender {
        boolean allowRender(class_1268 hand);
    }
}
