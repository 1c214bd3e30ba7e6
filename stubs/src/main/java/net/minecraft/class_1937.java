/* Stand-in for Minecraft 1.21.5's World (intermediary name class_1937): blocks, block entities, light, entities and time of one dimension. */
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = key("overworld");
    public static final class_5321<class_1937> field_25180 = key("the_nether");
    public static final class_5321<class_1937> field_25181 = key("the_end");

    /** isClient */
    public final boolean field_9236;
    /** random */
    public final class_5819 field_9229 = new class_5819();

    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_1944, Map<class_2338, Integer>> light = new EnumMap<>(class_1944.class);
    private final Map<class_2338, Integer> boneMealUses = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    protected final List<class_1297> entities = new ArrayList<>();
    protected long time;

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    private static class_5321<class_1937> key(String path) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", path));
    }

    /** getRegistryKey() */
    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** getTime(): ticks this world has run. */
    public long method_8510() {
        return time;
    }

    // ---- blocks ----

    /** getBlockState(pos): air where nothing was placed. */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** isAir(pos) */
    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /** setBlockState(pos, state): with the usual flags. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /**
     * setBlockState(pos, state, flags): replaces the block; a new block kind drops the old block
     * entity and creates its own. Returns false when the state was already there.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state))
            return false;
        if (state.method_26215())
            blocks.remove(pos);
        else
            blocks.put(pos, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(pos);
            if (state.method_26204().blockEntity != null)
                blockEntities.put(pos, state.method_26204().blockEntity.get());
        }
        return true;
    }

    /** getBlockEntity(pos), or null. */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** getLightLevel(type, pos): as set by the host; full sky light and no block light otherwise. */
    public int method_8314(class_1944 type, class_2338 pos) {
        return light.getOrDefault(type, Map.of()).getOrDefault(pos, type == class_1944.field_9284 ? 15 : 0);
    }

    /** Host side: sets the light level of one type at a position. */
    public void setLightLevel(class_1944 type, class_2338 pos, int level) {
        light.computeIfAbsent(type, t -> new HashMap<>()).put(pos, level);
    }

    /** Host side: records one bone meal use on the block at pos (the bone meal item calls this). */
    public void recordBoneMeal(class_2338 pos) {
        boneMealUses.merge(pos, 1, Integer::sum);
    }

    /** Host side: how many times bone meal was used on the block at pos. */
    public int boneMealUses(class_2338 pos) {
        return boneMealUses.getOrDefault(pos, 0);
    }

    /**
     * raycast(context): steps block by block along the segment and stops at the first block with
     * an outline; a miss when none is met.
     */
    public class_3965 method_17742(class_3959 ctx) {
        class_243 a = ctx.start, b = ctx.end;
        double[] from = {a.field_1352, a.field_1351, a.field_1350};
        double[] d = {b.field_1352 - from[0], b.field_1351 - from[1], b.field_1350 - from[2]};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(from[i]);
            step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
            tDelta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[i]);
            tMax[i] = d[i] > 0 ? (cell[i] + 1 - from[i]) / d[i] : d[i] < 0 ? (cell[i] - from[i]) / d[i] : Double.POSITIVE_INFINITY;
        }
        double t = 0;
        while (t <= 1) {
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (method_8320(pos).method_26204().hasShape)
                return new class_3965(new class_243(from[0] + d[0] * t, from[1] + d[1] * t, from[2] + d[2] * t), pos, false);
            int i = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            cell[i] += step[i];
            t = tMax[i];
            tMax[i] += tDelta[i];
        }
        return new class_3965(b, class_2338.method_49637(b.field_1352, b.field_1351, b.field_1350), true);
    }

    // ---- entities ----

    /** Whether the entity is still in this world (not removed, not moved to another world). */
    protected boolean present(class_1297 e) {
        return !e.method_31481() && e.method_37908() == this;
    }

    /** spawnEntity(entity): the entity joins this world. */
    public boolean method_8649(class_1297 entity) {
        if (!entities.contains(entity))
            entities.add(entity);
        return true;
    }

    /** getOtherEntities(except, box): entities whose box meets {@code box}, except one. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8390(class_1297.class, box, e -> e != except);
    }

    /** getEntitiesByClass(type, box, predicate) */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : List.copyOf(entities))
            if (present(e) && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e)))
                out.add(type.cast(e));
        return out;
    }

    /** getPlayers() */
    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (e instanceof class_1657 p && present(p))
                out.add(p);
        return out;
    }

    /** getPlayerByUuid(uuid), or null. */
    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456())
            if (p.method_5667().equals(uuid))
                return p;
        return null;
    }

    /** getDamageSources() */
    public class_8109 method_48963() {
        return damageSources;
    }

    // ---- sounds, particles and world events: nothing is played or shown ----

    /** playSound(except, x, y, z, sound, category, volume, pitch) */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** playSound(source, x, y, z, sound, category, volume, pitch) */
    public void method_60511(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** playSound(except, pos, sound, category, volume, pitch) */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** playSound(except, x, y, z, sound, category, volume, pitch, seed) */
    public void method_47967(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, long seed) {
    }

    /** playSound(except, x, y, z, sound, category, volume, pitch, seed) */
    public void method_8465(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, long seed) {
    }

    /** addParticleClient(particle, force, canSpawnOnMinimal, x, y, z, vx, vy, vz) */
    public void method_8466(class_2394 particle, boolean force, boolean canSpawnOnMinimal, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** syncWorldEvent(eventId, pos, data) */
    public void method_20290(int eventId, class_2338 pos, int data) {
    }
}
