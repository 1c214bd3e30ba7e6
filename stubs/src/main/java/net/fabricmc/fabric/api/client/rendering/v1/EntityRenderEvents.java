/* Stand-in for a Fabric API entity render event: an entity is drawn only if every listener allows it. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;

public final class EntityRenderEvents {
    public static final Event<AllowEntityRender> ALLOW_ENTITY_RENDER = Event.create(listeners -> entity -> {
        for (AllowEntityRender listener : listeners) {
            if (!listener.allowRender(entity)) {
                return false;
            }
        }
        return true;
    });

    private EntityRenderEvents() {
    }

    @FunctionalInterface
    public interface AllowEntityRender {
        boolean allowRender(class_1297 entity);
    }
}
