/*
 * Defines a mob that binds itself to a nearby player holding the haunting blade item and then acts
 * as that player's companion. The owner's UUID and a sitting flag live in the synced data tracker,
 * and every goal reads them through getOwner and isSitting. On the server, the tick loop advances
 * ownerAssignmentTicks and searches for an owner from tick 20 up to tick 100. The follow, track
 * and assist goals stay idle until that counter reaches 20. Right-clicking by the owner toggles
 * sitting, and a standing ghost that is too far behind teleports next to the owner. The sitting
 * flag, counter and owner are saved to and restored from NBT.
 */
package obnobex.entity;

import obnobex.EnderSaiTeleporter;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class GhostCompanionEntity extends class_1639 {
	
	/**
	 * Tracker entries registered with defaults in method_5693; an empty owner string means no
	 * owner has been chosen yet.
	 */
	private static final class_2940<Boolean> SITTING = class_2945.method_12791(GhostCompanionEntity.class, class_2943.field_13323);
	private static final class_2940<String> OWNER_UUID_STRING = class_2945.method_12791(GhostCompanionEntity.class, class_2943.field_13326);
	
	// Counter for owner assignment
	private int ownerAssignmentTicks = 0;
	
	/**
	 * The visible name stays "Ghost Companion" until assignNearestHauntingBladeOwner renames the
	 * ghost after its owner.
	 */
	public GhostCompanionEntity(class_1299<? extends GhostCompanionEntity> entityType, class_1937 world) {
		super(entityType, world);
		this.method_5971();
		this.method_5665(class_2561.method_43470("Ghost Companion"));
		this.method_5880(true);
	}
	
	public static class_5132.class_5133 createAttributes() {
		return class_1308.method_26828()
			.method_26868(class_5134.field_23716, 40.0)
			.method_26868(class_5134.field_23719, 0.3)
			.method_26868(class_5134.field_23721, 8.0)
			.method_26868(class_5134.field_23717, 32.0);
	}
	
	@Override
	protected void method_5693(class_2945.class_9222 builder) {
		super.method_5693(builder);
		builder.method_56912(SITTING, false);
		builder.method_56912(OWNER_UUID_STRING, "");
	}
	
	@Override
	protected void method_5959() {
		// Smaller priority numbers win when goals compete, so the sit goal and the owner-driven
		// goals run ahead of the generic melee goal at 5, which attacks whatever target those
		// goals set.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new SitGoal(this));
		this.field_6201.method_6277(2, new FollowOwnerGoal(this, 1.0, 10.0F, 2.0F, false));
		this.field_6201.method_6277(3, new TrackOwnerAttackerGoal(this));
		this.field_6201.method_6277(4, new AttackWithOwnerGoal(this));
		this.field_6201.method_6277(5, new class_1366(this, 1.0, true));
		this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(7, new class_1376(this));
	}
	
	/**
	 * Resolves the stored UUID against the players of the ghost's current world, so it returns
	 * null when no owner is set or the owner is not in that world.
	 */
	public class_1657 getOwner() {
		try {
			UUID uuid = this.getOwnerUuid();
			return uuid == null ? null : this.method_37908().method_18470(uuid);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	/**
	 * A string that fails UUID parsing counts as no owner, so callers only see null or a parsed
	 * UUID.
	 */
	public UUID getOwnerUuid() {
		String uuidString = this.field_6011.method_12789(OWNER_UUID_STRING);
		if (uuidString.isEmpty()) {
			return null;
		}
		try {
			return UUID.fromString(uuidString);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
	
	public void setOwnerUuid(UUID uuid) {
		this.field_6011.method_12778(OWNER_UUID_STRING, uuid == null ? "" : uuid.toString());
	}
	
	public boolean isSitting() {
		return this.field_6011.method_12789(SITTING);
	}
	
	/**
	 * Sitting down also clears the attack target so the melee goal stops; standing up leaves the
	 * target untouched.
	 */
	public void setSitting(boolean sitting) {
		this.field_6011.method_12778(SITTING, sitting);
		if (sitting) {
			this.method_5980(null);
		}
	}
	
	/**
	 * Refuses the owner and every GhostCompanionEntity, including other players' ghosts, before
	 * applying the parent rules; the track and assist goals filter their candidates through this
	 * method.
	 */
	@Override
	public boolean method_18395(class_1309 target) {
		class_1657 owner = this.getOwner();
		
		if (owner != null && target == owner) {
			return false;
		}
		
		if (target instanceof GhostCompanionEntity) {
			return false;
		}
		
		return super.method_18395(target);
	}
	
	@Override
	public class_1269 method_5992(class_1657 player, class_1268 hand) {
		player.method_5998(hand);
		
		// While no owner is set, any player may toggle sitting; once an owner exists, other
		// players only get the message and a pass result.
		class_1657 owner = this.getOwner();
		if (owner != null && !player.equals(owner)) {
			player.method_7353(class_2561.method_43470("This ghost companion belongs to someone else"), true);
			return class_1269.field_5811;
		}
		
		// The toggle runs only on the server and reaches clients through the tracker; navigation
		// is stopped so a moving ghost halts at once.
		if (!this.method_37908().field_9236) {
			this.setSitting(!this.isSitting());
			this.field_6282 = false;
			this.method_5942().method_6340();
			
			if (this.isSitting()) {
				player.method_7353(class_2561.method_43470("Ghost is now waiting"), true);
			} else {
				player.method_7353(class_2561.method_43470("Ghost is now following"), true);
			}
		}
		
		return class_1269.field_5812;
	}
	
	@Override
	public void method_5773() {
		super.method_5773();
		
		// Owner assignment logic
		if (!this.method_37908().field_9236 && this.getOwnerUuid() == null) {
			// Once an owner is set the outer test fails and the counter stops. Otherwise it
			// freezes at 100, so assignment is tried on every tick from 20 to 100, 81 times in
			// all, and the warning fires at most once.
			if (this.ownerAssignmentTicks < 100) { // 5 seconds max
				this.ownerAssignmentTicks++;
				
				// Try to find owner after 1 second
				if (this.ownerAssignmentTicks >= 20) {
					this.assignNearestHauntingBladeOwner();
					
					// Warn once the timeout is reached without an owner
					if (this.ownerAssignmentTicks >= 100 && this.getOwnerUuid() == null) {
						EnderSaiTeleporter.LOGGER.warn("Ghost companion failed to find owner after 5 seconds");
					}
				}
			}
		}
		
		if (this.method_37908() instanceof class_3218 serverWorld) {
			// Emits a small particle burst every 20 ticks of age.
			if (this.field_6012 % 20 == 0) {
				serverWorld.method_65096(
					class_2398.field_23114,
					this.method_23317(),
					this.method_23318() + 1.0,
					this.method_23321(),
					2,
					0.3, 0.3, 0.3,
					0.02
				);
			}
		}
		
		class_1657 owner = this.getOwner();
		// This 30-block check runs outside the goal system, so a standing ghost teleports even
		// when the follow goal is idle; a sitting ghost never does.
		if (!this.method_37908().field_9236 && owner != null && !this.isSitting()) {
			double distance = this.method_5739(owner);
			
			if (distance > 30.0) {
				this.teleportToOwner();
			}
		}
	}
	
	/**
	 * Chooses the closest player within 16 blocks who holds the haunting blade; on equal distances
	 * the first player found is kept because the comparison is strict.
	 */
	private void assignNearestHauntingBladeOwner() {
		class_1657 nearestPlayer = null;
		double nearestDistance = Double.MAX_VALUE;
		
		for (class_1657 player : this.method_37908().method_18456()) {
			if (player.method_24518(EnderSaiTeleporter.HAUNTING_BLADE_ITEM)) {
				double distance = this.method_5739(player);
				if (distance < nearestDistance && distance <= 16) {
					nearestDistance = distance;
					nearestPlayer = player;
				}
			}
		}
		
		if (nearestPlayer != null) {
			this.setOwnerUuid(nearestPlayer.method_5667());
			// For example, an owner named P turns the name into "P's Ghost".
			this.method_5665(class_2561.method_43470(nearestPlayer.method_5477().getString() + "'s Ghost"));
			EnderSaiTeleporter.LOGGER.info("Owner set to {}", nearestPlayer.method_5477().getString());
			nearestPlayer.method_7353(class_2561.method_43470("A ghost companion has chosen you as its master!"), true);
		}
	}
	
	/**
	 * Makes up to 10 tries at the owner's height, with X and Z offsets each in [-2, 2). The first
	 * spot the teleport call accepts ends the loop, and if all 10 fail the ghost stays where it
	 * is.
	 */
	private void teleportToOwner() {
		class_1657 owner = this.getOwner();
		if (owner == null) return;
		
		double x = owner.method_23317();
		double y = owner.method_23318();
		double z = owner.method_23321();
		
		int attempts = 0;
		while (attempts < 10) {
			double offsetX = (this.field_5974.method_43058() - 0.5) * 4.0;
			double offsetZ = (this.field_5974.method_43058() - 0.5) * 4.0;
			
			if (this.method_6082(x + offsetX, y, z + offsetZ, true)) {
				// The teleport has already moved the ghost, so these particles appear at its new
				// position.
				if (this.method_37908() instanceof class_3218 serverWorld) {
					serverWorld.method_65096(
						class_2398.field_23114,
						this.method_23317(),
						this.method_23318() + 1.0,
						this.method_23321(),
						10,
						0.5, 0.5, 0.5,
						0.1
					);
				}
				break;
			}
			attempts++;
		}
	}
	
	@Override
	public void method_5652(class_2487 nbt) {
		// OwnerUUID is written only when an owner exists; the counter is saved so that a reloaded
		// ghost keeps its goals unlocked once it has reached 20.
		super.method_5652(nbt);
		nbt.method_10556("Sitting", this.isSitting());
		nbt.method_10569("OwnerAssignmentTicks", this.ownerAssignmentTicks);
		if (this.getOwnerUuid() != null) {
			nbt.method_10582("OwnerUUID", this.getOwnerUuid().toString());
		}
	}
	
	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		// Going through setSitting means a ghost loaded as sitting also drops its target; missing
		// keys fall back to standing and a zero counter.
		this.setSitting(nbt.method_10577("Sitting").orElse(false));
		this.ownerAssignmentTicks = nbt.method_10550("OwnerAssignmentTicks").orElse(0);
		if (nbt.method_10545("OwnerUUID")) {
			String uuidString = nbt.method_10558("OwnerUUID").orElse("");
			if (!uuidString.isEmpty()) {
				// A malformed UUID is ignored, leaving the tracker's current owner value in place.
				try {
					this.setOwnerUuid(UUID.fromString(uuidString));
				} catch (IllegalArgumentException e) {
				}
			}
		}
	}
	
	/**
	 * Holds the ghost still while sitting. It can only begin while the ghost is on the ground, but
	 * once running it continues until the flag is cleared.
	 */
	public static class SitGoal extends class_1352 {
		private final GhostCompanionEntity ghost;
		
		public SitGoal(GhostCompanionEntity ghost) {
			this.ghost = ghost;
		}
		
		@Override
		public boolean method_6264() {
			if (!this.ghost.method_24828()) {
				return false;
			}
			return this.ghost.isSitting();
		}
		
		@Override
		public void method_6269() {
			this.ghost.method_5942().method_6340();
			this.ghost.method_5980(null);
		}
		
		@Override
		public boolean method_6266() {
			return this.ghost.isSitting();
		}
	}
	
	public static class FollowOwnerGoal extends class_1352 {
		private final GhostCompanionEntity ghost;
		private class_1657 owner;
		private final double speed;
		private final float maxDistance;
		private final float minDistance;
		private final boolean leavesAllowed;
		/**
		 * Counted down in method_6268, so the path toward the owner is recomputed every 10 ticks
		 * rather than on every tick.
		 */
		private int updateCountdownTicks;
		
		public FollowOwnerGoal(GhostCompanionEntity ghost, double speed, float maxDistance, float minDistance, boolean leavesAllowed) {
			this.ghost = ghost;
			this.speed = speed;
			this.maxDistance = maxDistance;
			this.minDistance = minDistance;
			this.leavesAllowed = leavesAllowed;
		}
		
		@Override
		public boolean method_6264() {
			// Wait for owner assignment
			if (this.ghost.ownerAssignmentTicks < 20) {
				return false;
			}
			
			class_1657 owner = this.ghost.getOwner();
			if (owner == null) {
				return false;
			}
			if (this.ghost.isSitting()) {
				return false;
			}
			if (this.ghost.method_5739(owner) < this.minDistance) {
				return false;
			}
			this.owner = owner;
			return true;
		}
		
		@Override
		public boolean method_6266() {
			// Ends as soon as navigation goes idle, so each run covers one path; a later start
			// check begins a new run if the owner is still far away.
			if (this.ghost.method_5942().method_6357()) {
				return false;
			}
			if (this.ghost.isSitting()) {
				return false;
			}
			class_1657 currentOwner = this.ghost.getOwner();
			return currentOwner != null && this.owner == currentOwner && this.ghost.method_5739(this.owner) > this.minDistance;
		}
		
		@Override
		public void method_6269() {
			this.updateCountdownTicks = 0;
		}
		
		@Override
		public void method_6270() {
			this.owner = null;
		}
		
		@Override
		public void method_6268() {
			// The first tick acts at once because method_6269 zeroes the countdown. At maxDistance
			// or more, 10 blocks as configured, the ghost teleports instead of pathing.
			if (--this.updateCountdownTicks <= 0) {
				this.updateCountdownTicks = 10;
				class_1657 currentOwner = this.ghost.getOwner();
				if (currentOwner != null && this.owner == currentOwner) {
					if (this.ghost.method_5739(this.owner) >= this.maxDistance) {
						this.ghost.teleportToOwner();
					} else {
						this.ghost.method_5942().method_6335(this.owner, this.speed);
					}
				} else {
					// The owner changed or vanished, so the cached owner is cleared and
					// method_6266 ends the run on its next check.
					this.owner = null;
				}
			}
		}
	}
	
	/**
	 * Adopts the owner's current attacker as the ghost's target. The target is kept while that
	 * same entity remains the owner's attacker, stays alive and still passes method_18395.
	 */
	public static class TrackOwnerAttackerGoal extends class_1352 {
		private final GhostCompanionEntity ghost;
		private class_1309 attacker;
		
		public TrackOwnerAttackerGoal(GhostCompanionEntity ghost) {
			this.ghost = ghost;
		}
		
		@Override
		public boolean method_6264() {
			// Wait for owner assignment
			if (this.ghost.ownerAssignmentTicks < 20) {
				return false;
			}
			
			if (this.ghost.isSitting()) {
				return false;
			}
			class_1657 owner = this.ghost.getOwner();
			if (owner == null) {
				return false;
			}
			class_1309 ownerAttacker = owner.method_6065();
			if (ownerAttacker == null) {
				return false;
			}
			this.attacker = ownerAttacker;
			// Rejects an attacker that is the owner or another ghost, via method_18395.
			return this.ghost.method_18395(this.attacker);
		}
		
		@Override
		public void method_6269() {
			if (this.attacker != null) {
				this.ghost.method_5980(this.attacker);
			}
		}
		
		@Override
		public boolean method_6266() {
			class_1657 owner = this.ghost.getOwner();
			if (owner == null || this.ghost.isSitting()) {
				return false;
			}
			if (this.attacker == null || !this.attacker.method_5805()) {
				return false;
			}
			class_1309 ownerCurrentAttacker = owner.method_6065();
			if (ownerCurrentAttacker != this.attacker) {
				return false;
			}
			return this.ghost.method_18395(this.attacker);
		}
	}
	
	public static class AttackWithOwnerGoal extends class_1352 {
		private final GhostCompanionEntity ghost;
		private class_1309 target;
		private int cooldownTicks;
		
		public AttackWithOwnerGoal(GhostCompanionEntity ghost) {
			this.ghost = ghost;
		}
		
		@Override
		public boolean method_6264() {
			// Wait for owner assignment
			if (this.ghost.ownerAssignmentTicks < 20) {
				return false;
			}
			
			if (this.ghost.isSitting()) {
				return false;
			}
			// The cooldown only counts down on start checks that get past the sitting test, so
			// sitting pauses it.
			if (this.cooldownTicks > 0) {
				this.cooldownTicks--;
				return false;
			}
			class_1657 owner = this.ghost.getOwner();
			if (owner == null) {
				return false;
			}
			// No scan happens unless the owner's field_6251 is positive.
			if (owner.field_6251 <= 0) {
				return false;
			}
			
			// Takes the first entity the world query returns within 5 blocks around the owner's
			// bounding box, which need not be the nearest.
			Iterator<class_1309> iterator = owner.method_37908().method_8390(class_1309.class, owner.method_5829().method_1014(5.0),
				e -> e != owner && e != this.ghost && this.ghost.method_18395(e) && owner.method_6057(e)).iterator();
			if (iterator.hasNext()) {
				this.target = iterator.next();
				// After a pick, the next 60 start checks that reach this point return false before
				// another scan.
				this.cooldownTicks = 60;
				return true;
			}
			
			return false;
		}
		
		@Override
		public void method_6269() {
			if (this.target != null) {
				this.ghost.method_5980(this.target);
			}
		}
		
		@Override
		public boolean method_6266() {
			class_1657 owner = this.ghost.getOwner();
			if (owner == null || this.ghost.isSitting()) {
				return false;
			}
			if (this.target == null || !this.target.method_5805()) {
				return false;
			}
			// Once engaged, the target may move up to 10 blocks from the owner, twice the 5-block
			// pick radius, as long as the owner can still see it.
			return owner.method_5739(this.target) <= 10.0 && owner.method_6057(this.target);
		}
	}
}
