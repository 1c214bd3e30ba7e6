/* Stand-in for Fabric API's LivingEntityFeatureRenderEvents: a feature is drawn only if every listener allows it. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;
import net.minecraft.class_3887;

public final class LivingEntityFeatureRenderEvents {
    public static final Event<AllowFeatureRender> ALLOW_FEATURE_RENDER = Event.create(listeners -> (entity, feature) -> {
        for (AllowFeatureRender listener : listeners) {
            if (!listener.allowFeatureRender(entity, feature)) {
                return false;
            }
        }
        return true;
    });

    private LivingEntityFeatureRenderEvents() {
    }

    @FunctionalInterface
    public interface AllowFeatureRender {
        boolean allowFeatureRender(class_1309 entity, class_3887 feature);
    }
}
