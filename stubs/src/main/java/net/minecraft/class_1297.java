/* Stand-in for Minecraft 1.21.5's Entity (intermediary name class_1297): position, motion, rotation, name, flags, riding, tracked data and saved data of one entity. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed;
    private boolean noGravity;
    private boolean invisible;
    private boolean sneaking;
    private boolean sprinting;
    private boolean customNameVisible;
    private class_2561 customName;
    private int frozenTicks;
    private int fireTicks;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    /** dataTracker */
    protected final class_2945 field_6011;
    /** random */
    protected final class_5819 field_5974 = new class_5819();
    /** age: ticks lived. */
    public int field_6012;
    /** velocityModified: the velocity was set by the game and must reach the client. */
    public boolean field_6037;
    /** velocityDirty */
    public boolean field_6007;
    /** fallDistance */
    public double field_6017;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.method_12788();
    }

    /** initDataTracker(builder): adds the values this entity tracks. */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** Host side: one game tick of this entity (the world calls this; mixins target it). */
    public void tick() {
        method_5773();
    }

    /** The entity's own tick: ages, burns out and thaws, and a rider keeps its seat on its vehicle. */
    public void method_5773() {
        field_6012++;
        if (fireTicks > 0) {
            fireTicks--;
        }
        if (frozenTicks > 0) {
            frozenTicks--;
        }
        if (vehicle != null) {
            if (vehicle.method_31481()) {
                stopRiding();
            } else {
                method_5814(vehicle.x, vehicle.y + vehicle.type.dimensions.height, vehicle.z);
            }
        }
    }

    // ---- type, world, identity ----

    /** getType() */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWorld() */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer(), or null off the server. */
    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    /** getRegistryManager() */
    public class_7225.class_7874 method_56673() {
        return class_7225.class_7874.INSTANCE;
    }

    /** getDamageSources() */
    public class_8109 method_48923() {
        return world.method_48963();
    }

    /** getUuid() */
    public UUID method_5667() {
        return uuid;
    }

    /** getUuidAsString() */
    public String method_5845() {
        return uuid.toString();
    }

    // ---- position and box ----

    /** getX() */
    public double method_23317() {
        return x;
    }

    /** getY() */
    public double method_23318() {
        return y;
    }

    /** getZ() */
    public double method_23321() {
        return z;
    }

    /** getPos() */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getBlockPos(): the block the feet are in. */
    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    float eyeHeight() {
        return type.dimensions.height * 0.85f;
    }

    /** getEyeY() */
    public double method_23320() {
        return y + eyeHeight();
    }

    /** getEyePos() */
    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    /** getBoundingBox(): the type's width and height standing at the position. */
    public class_238 method_5829() {
        double half = type.dimensions.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.dimensions.height, z + half);
    }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** setPos(x, y, z) */
    public void method_23327(double x, double y, double z) {
        method_5814(x, y, z);
    }

    /** setPosition(pos) */
    public void method_33574(class_243 pos) {
        method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** refreshPositionAfterTeleport(x, y, z) */
    public void method_24203(double x, double y, double z) {
        method_5814(x, y, z);
    }

    /**
     * teleport(world, x, y, z, flags, yaw, pitch, resetCamera): moves the entity, into another world
     * if given one (it then leaves the old one). The stand-in takes every coordinate as absolute.
     */
    public boolean method_48105(class_3218 target, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        stopRiding();
        if (target != world) {
            remove();
            world = target;
            target.method_8649(this);
        }
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        return true;
    }

    /** distanceTo(entity) */
    public float method_5739(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** isOnGround(): the block just under the feet is not air. */
    public boolean method_24828() {
        return !world.method_22347(class_2338.method_49637(x, y - 1.0E-3, z));
    }

    /** isTouchingWater(): the feet are in water. */
    public boolean method_5799() {
        return world.method_8320(method_24515()).method_26227().method_39360(class_3612.field_15910);
    }

    // ---- motion and rotation ----

    /** getVelocity() */
    public class_243 method_18798() {
        return velocity;
    }

    /** setVelocity(velocity) */
    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** setVelocity(x, y, z) */
    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    /** addVelocity(x, y, z) */
    public void method_5762(double dx, double dy, double dz) {
        method_18799(velocity.method_1031(dx, dy, dz));
    }

    /** hasNoGravity() */
    boolean noGravity() {
        return noGravity;
    }

    /** setNoGravity(noGravity) */
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** getYaw() */
    public float method_36454() {
        return yaw;
    }

    /** getPitch() */
    public float method_36455() {
        return pitch;
    }

    /** setYaw(yaw) */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch(pitch) */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getRotationVector(): the unit vector the entity looks along (yaw 0 looks toward +Z). */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** getRotationVec(tickDelta) */
    public class_243 method_5828(float tickDelta) {
        return method_5720();
    }

    // ---- name and flags ----

    /** getName(): the custom name, else the type's name. */
    public class_2561 method_5477() {
        if (customName != null) {
            return customName;
        }
        String id = type.toString();
        return class_2561.method_43470(id.substring(id.indexOf(':') + 1));
    }

    /** hasCustomName() */
    public boolean method_16914() {
        return customName != null;
    }

    /** setCustomName(name) */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** setCustomNameVisible(visible) */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    /** setInvisible(invisible) */
    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /** Host side: the invisible flag. */
    public boolean isInvisible() {
        return invisible;
    }

    /** isSneaking() */
    public boolean method_5715() {
        return sneaking;
    }

    /** Host side: the player holds (or lets go of) sneak. */
    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** isSprinting() */
    public boolean method_5624() {
        return sprinting;
    }

    /** getFrozenTicks() */
    public int method_32312() {
        return frozenTicks;
    }

    /** setFrozenTicks(ticks) */
    public void method_32317(int ticks) {
        this.frozenTicks = ticks;
    }

    /** setOnFireFor(seconds) */
    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    // ---- life ----

    /** isAlive() */
    public boolean method_5805() {
        return !removed;
    }

    /** isRemoved() */
    public boolean method_31481() {
        return removed;
    }

    /** discard(): the entity leaves the world, its riders get off and it leaves its vehicle. */
    public void method_31472() {
        removed = true;
        method_5772();
        stopRiding();
    }

    /** The game's remove(reason), here host side: the entity leaves its world, on a change of dimension or a logout. */
    public void remove() {
    }

    // ---- riding ----

    /** startRiding(vehicle): only if the vehicle accepts this passenger (canAddPassenger). */
    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this || vehicle == this.vehicle || !vehicle.canAddPassenger(this)) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        method_5814(vehicle.x, vehicle.y + vehicle.type.dimensions.height, vehicle.z);
        return true;
    }

    /** Whether the passenger may get on: by default only while nobody rides. */
    protected boolean canAddPassenger(class_1297 passenger) {
        return passengers.isEmpty();
    }

    /** Host side: gets off the vehicle, if riding. */
    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** getVehicle() */
    public class_1297 method_5854() {
        return vehicle;
    }

    /** getPassengerList() */
    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    /** hasPassengers() */
    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    /** getControllingPassenger(): the first rider, if it is living. */
    public class_1309 method_5642() {
        return !passengers.isEmpty() && passengers.get(0) instanceof class_1309 rider ? rider : null;
    }

    /** removeAllPassengers() */
    public void method_5772() {
        for (class_1297 passenger : List.copyOf(passengers)) {
            passenger.stopRiding();
        }
    }

    // ---- saved data ----

    /** writeCustomDataToNbt(nbt): writes what this kind of entity saves; the base entity adds nothing. */
    public void method_5652(class_2487 nbt) {
    }

    /** readCustomDataFromNbt(nbt): reads back the keys this kind of entity saves; any other key is ignored. */
    public void method_5749(class_2487 nbt) {
    }

    @Override
    public String toString() {
        return method_5477().getString() + " at " + method_19538();
    }
}
