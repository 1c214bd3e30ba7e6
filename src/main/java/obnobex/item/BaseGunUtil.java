/*
 * Provides the server-side shot logic shared by the guns. It offers a hitscan that traces blocks
 * first and then walks the ray looking for living entities, and an overload that starts the ray
 * from an eye shifted sideways. It also offers random spread on the aim direction and a small push
 * against the look direction. Both hitscan overloads apply spread, clip the ray at the first
 * block, damage the first living entity other than the shooter found along it, and spawn muzzle
 * and impact particles. AR15Item uses the plain overload and DualPistolsItem uses the offset one.
 */
package obnobex.item;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3959;

/**
 * Shared hitscan + recoil helpers for the gun items.
 * Server-side only.
 */
public class BaseGunUtil {

    /** Slight recoil impulse (client feels it too). */
    public static void recoil(class_1657 p, float strength) {
        class_243 look = p.method_5720();
        // The push is only horizontal, against the look, plus a fixed 0.01 upward. For example,
        // strength 0.08 with a look of (0, 0, 1) adds (0, 0.01, -0.016).
        p.method_5762(-look.field_1352 * strength * 0.2, 0.01, -look.field_1350 * strength * 0.2);
        p.field_6007 = true;
    }

    /** Basic hitscan with optional cone spread and simple damage. */
    public static void hitscan(class_3218 world, class_1657 shooter, double range, float damage, double spreadDegrees) {
        class_243 eye = shooter.method_33571();
        class_243 dir = shooter.method_5720();
        // A spread of zero or below keeps the exact look direction.
        if (spreadDegrees > 0) dir = applySpread(dir, spreadDegrees);

        // dir is unit length, either the look vector or the normalized spread result, so end lies
        // range blocks from the eye.
        class_243 end = eye.method_1019(dir.method_1021(range));
        class_239 hit = world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, shooter));
        // A block hit shortens the end point to the hit position, and a miss keeps the full-range
        // point. The entity search stops there, so nothing is hit through a wall.
        if (hit.method_17783() != class_239.class_240.field_1333) end = hit.method_17784();

        // Entity hit: simple long raycast by stepping
        double step = 1.0;
        class_1309 target = null;
        class_243 endForFx = end;
        outer:
        for (double d = 0; d <= eye.method_1022(end); d += step) {
            class_243 p = eye.method_1019(dir.method_1021(d));
            // Each sample tests a 0.6 cube centred on the point, so an entity counts once its box
            // overlaps that cube.
            class_238 box = class_238.method_30048(p, 0.6, 0.6, 0.6);
            for (class_1297 e : world.method_8335(shooter, box)) {
                // Only a living entity other than the shooter qualifies. The first one found ends
                // both loops, so one shot damages at most one target.
                if (e instanceof class_1309 le && e.method_5805() && e != shooter) {
                    target = le;
                    // The impact effect is placed at the sample point, not at the entity's
                    // surface.
                    endForFx = p;
                    break outer;
                }
            }
        }

        // Muzzle flash
        world.method_14199(class_2398.field_11240, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 3, 0.01, 0.01, 0.01, 0.0);
        world.method_14199(class_2398.field_11251, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 2, 0.01, 0.01, 0.01, 0.0);

        if (target != null) {
            target.method_64397(world, world.method_48963().method_48802(shooter), damage);
            // simple hit puff
            world.method_65096(class_2398.field_11205, endForFx.field_1352, endForFx.field_1351, endForFx.field_1350, 6, 0.1,0.1,0.1, 0.02);
        } else {
            // On a miss, the smaller puff marks the clipped end: the block hit point, or the
            // full-range point in open air.
            world.method_65096(class_2398.field_11205, endForFx.field_1352, endForFx.field_1351, endForFx.field_1350, 4, 0.05,0.05,0.05, 0.01);
        }
    }

    /** Apply a cone of spread (degrees) to the look vector. */
    public static class_243 applySpread(class_243 dir, double degrees){
        double rad = Math.toRadians(degrees);
        // random yaw/pitch within cone
        double yaw = Math.atan2(dir.field_1350, dir.field_1352);
        double pitch = Math.asin(dir.field_1351);
        // Each offset is uniform in [-rad/2, rad/2). So 2.0 degrees gives at most about one degree
        // each way in yaw and pitch, a square window rather than a round cone.
        double dyaw = (Math.random() - 0.5) * rad;
        double dpitch = (Math.random() - 0.5) * rad;
        yaw += dyaw; pitch += dpitch;
        // The limit is 0.01 below π/2, so pitch stays just short of straight up or straight down.
        pitch = class_3532.method_15350(pitch, -1.5607963267948965, 1.5607963267948965);
        double x = Math.cos(yaw)*Math.cos(pitch);
        double y = Math.sin(pitch);
        double z = Math.sin(yaw)*Math.cos(pitch);
        // The vector is rebuilt with the same yaw/pitch convention used to read it (x = cos yaw, z
        // = sin yaw) and then normalized.
        return new class_243(x,y,z).method_1029();
    }

    /** Hitscan with spread and lateral offset. */
    public static void hitscan(class_3218 world, class_1657 shooter, double range, float damage, double spreadDegrees, double lateralOffset) {
        class_243 eye = shooter.method_33571();
        float yaw = shooter.method_36454();
        double rad = Math.toRadians(yaw);
        // (-cos yaw, 0, -sin yaw) is horizontal and unit length. For example, yaw 0 gives (-1, 0,
        // 0), so an offset of -0.25 moves the origin +0.25 along x.
        class_243 right = new class_243(-Math.cos(rad), 0, -Math.sin(rad));
        eye = eye.method_1019(right.method_1021(lateralOffset));
        // Only the origin moves and the direction still comes from the look, so the ray runs
        // parallel to the centre line. The block trace, the entity walk and the muzzle particles
        // all use the shifted eye.
        class_243 dir = shooter.method_5720();
        if (spreadDegrees > 0) dir = applySpread(dir, spreadDegrees);

        class_243 end = eye.method_1019(dir.method_1021(range));
        class_239 hit = world.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, shooter));
        if (hit.method_17783() != class_239.class_240.field_1333) end = hit.method_17784();

        double step = 1.0;
        class_1309 target = null;
        class_243 endForFx = end;
        // Uses the same 1.0 stepping and first-living-target rule as the overload above.
        outer:
        for (double d = 0; d <= eye.method_1022(end); d += step) {
            class_243 p = eye.method_1019(dir.method_1021(d));
            class_238 box = class_238.method_30048(p, 0.6, 0.6, 0.6);
            for (class_1297 e : world.method_8335(shooter, box)) {
                if (e instanceof class_1309 le && e.method_5805() && e != shooter) {
                    target = le;
                    endForFx = p;
                    break outer;
                }
            }
        }

        world.method_14199(class_2398.field_11240, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 3, 0.01, 0.01, 0.01, 0.0);
        world.method_14199(class_2398.field_11251, true, true, eye.field_1352, eye.field_1351 - 0.05, eye.field_1350, 2, 0.01, 0.01, 0.01, 0.0);

        if (target != null) {
            target.method_64397(world, world.method_48963().method_48802(shooter), damage);
            world.method_65096(class_2398.field_11205, endForFx.field_1352, endForFx.field_1351, endForFx.field_1350, 6, 0.1,0.1,0.1, 0.02);
        } else {
            world.method_65096(class_2398.field_11205, endForFx.field_1352, endForFx.field_1351, endForFx.field_1350, 4, 0.05,0.05,0.05, 0.01);
        }
    }
}
