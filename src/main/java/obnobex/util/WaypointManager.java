/*
 * Keeps a list of named block positions, each with a dimension string, inside a class_2487 under
 * the "waypoints" key. Waypoint converts one entry to and from a class_2487 with the keys name, x,
 * y, z and dimension. Every edit reads the whole list into a fresh ArrayList, changes it in
 * memory, then writes a new list back over the old value.
 */
package obnobex.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;

public class WaypointManager {
    /**
     * Only addWaypoint checks this cap; setWaypoints writes a list of any length.
     */
    public static final int MAX_WAYPOINTS = 5;
    
    public static class Waypoint {
        private final String name;
        private final class_2338 pos;
        private final String dimension;
        
        public Waypoint(String name, class_2338 pos, String dimension) {
            this.name = name;
            this.pos = pos;
            this.dimension = dimension;
        }
        
        public String getName() {
            return name;
        }
        
        public class_2338 getPos() {
            return pos;
        }
        
        public String getDimension() {
            return dimension;
        }
        
        public class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10582("name", name);
            nbt.method_10569("x", pos.method_10263());
            nbt.method_10569("y", pos.method_10264());
            nbt.method_10569("z", pos.method_10260());
            nbt.method_10582("dimension", dimension);
            return nbt;
        }
        
        /**
         * Missing keys fall back to "" and 0, so a partial entry still decodes: an entry holding
         * only x=5 gives name "", position (5, 0, 0) and dimension "".
         */
        public static Waypoint fromNbt(class_2487 nbt) {
            String name = nbt.method_10558("name").orElse("");
            class_2338 pos = new class_2338(
                nbt.method_10550("x").orElse(0),
                nbt.method_10550("y").orElse(0),
                nbt.method_10550("z").orElse(0)
            );
            String dimension = nbt.method_10558("dimension").orElse("");
            return new Waypoint(name, pos, dimension);
        }
    }
    
    /**
     * Returns a new list on each call, or an empty one when the key is absent; changes to it reach
     * the nbt only through setWaypoints.
     */
    public static List<Waypoint> getWaypoints(class_2487 nbt) {
        List<Waypoint> waypoints = new ArrayList<>();
        
        if (nbt.method_10545("waypoints")) {
            class_2499 list = nbt.method_10554("waypoints").orElse(new class_2499());
            for (int i = 0; i < list.size(); i++) {
                // An element that cannot be read as a class_2487 decodes as the all-default
                // waypoint.
                waypoints.add(Waypoint.fromNbt(list.method_10602(i).orElse(new class_2487())));
            }
        }
        
        return waypoints;
    }
    
    /**
     * Replaces whatever was stored under "waypoints" with a list built from the given order.
     */
    public static void setWaypoints(class_2487 nbt, List<Waypoint> waypoints) {
        class_2499 list = new class_2499();
        for (Waypoint waypoint : waypoints) {
            list.add(waypoint.toNbt());
        }
        nbt.method_10566("waypoints", list);
    }
    
    /**
     * With 5 stored this returns false and leaves nbt untouched; with 4 the new waypoint is
     * appended as the fifth and true is returned.
     */
    public static boolean addWaypoint(class_2487 nbt, Waypoint waypoint) {
        List<Waypoint> waypoints = getWaypoints(nbt);
        if (waypoints.size() >= MAX_WAYPOINTS) {
            return false; // 最大数なのでこれ以上追加できない
        }
        
        waypoints.add(waypoint);
        setWaypoints(nbt, waypoints);
        return true;
    }
    
    public static void removeWaypoint(class_2487 nbt, int index) {
        List<Waypoint> waypoints = getWaypoints(nbt);
        // An out-of-range index is ignored without writing; otherwise later entries shift down, so
        // removing index 1 from [A, B, C] leaves [A, C].
        if (index >= 0 && index < waypoints.size()) {
            waypoints.remove(index);
            setWaypoints(nbt, waypoints);
        }
    }
}
