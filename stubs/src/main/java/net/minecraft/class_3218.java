/* Stand-in for Minecraft 1.21.5's ServerWorld (intermediary name class_3218): a server dimension that ticks its entities. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    /**
     * Host side: one game tick; every entity ticks (a rider right after its vehicle, so it sits where
     * the vehicle moved to), removed or departed ones leave, time advances.
     */
    public void tick() {
        for (class_1297 e : List.copyOf(entities))
            if (present(e) && (e.method_5854() == null || !present(e.method_5854())))
                tickWithPassengers(e);
        entities.removeIf(e -> !present(e));
        time++;
    }

    private void tickWithPassengers(class_1297 e) {
        e.tick();
        for (class_1297 passenger : e.method_5685())
            if (present(passenger) && passenger.method_5854() == e)
                tickWithPassengers(passenger);
    }

    /** getServer() */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getRecipeManager() */
    public class_1863 method_64577() {
        return server.recipeManager;
    }

    /** getEntitiesByType(type, predicate) */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<? extends T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : List.copyOf(entities))
            if (present(e) && e.method_5864() == type && predicate.test((T) e))
                out.add((T) e);
        return out;
    }

    /** getEntity(uuid), or null. */
    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : entities)
            if (present(e) && e.method_5667().equals(uuid))
                return e;
        return null;
    }

    /** spawnParticles(particle, force, important, x, y, z, count, dx, dy, dz, speed): not shown. */
    public void method_14199(class_2394 particle, boolean force, boolean important, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    /** spawnParticles(particle, x, y, z, count, dx, dy, dz, speed): not shown. */
    public void method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }
}
