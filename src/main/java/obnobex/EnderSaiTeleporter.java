/*
 * Registers a status effect, items and two entity types with the game's registries in static
 * initializers, then wires the rest of the mod together when Fabric calls onInitialize. Static
 * members run in source order when the class loads: first the block that fills the effect and item
 * fields, then the two entity-type fields. onInitialize adds the villager profession and trades,
 * entity attributes, spawn eggs, commands, client-to-server payload types, the packet receivers, a
 * per-tick server hook and creative-tab entries. Each receiver queues its work on the server,
 * reads the player's held stack or inventory, compares it by identity against the static item
 * fields, and hands off to static methods on the item and utility classes.
 */
package obnobex;

import obnobex.command.SoulCommand;
import obnobex.command.WaypointCommand;
import obnobex.effect.TrueInvisibilityStatusEffect;
import obnobex.entity.EnderSaiTeleporterEntity;
import obnobex.entity.GhostCompanionEntity;
import obnobex.item.AR15Item;
import obnobex.item.DualPistolsItem;
import obnobex.item.ElementalBowItem;
import obnobex.item.ElementalBowVariants;
import obnobex.item.EndStoneStickItem;
import obnobex.item.EthansRemoteItem;
import obnobex.item.HauntingBladeItem;
import obnobex.item.HeartOfEndermanItem;
import obnobex.item.LivingMatterItem;
import obnobex.item.MinigunItem;
import obnobex.item.NetheritePlatedGoldSwordItem;
import obnobex.item.OrganismLikeSubstanceItem;
import obnobex.item.RotaryArmoryCompat;
import obnobex.item.RotaryArmoryItem;
import obnobex.item.RotaryArmorySwitcher;
import obnobex.item.ShotgunItem;
import obnobex.item.SniperItem;
import obnobex.item.SoulItem;
import obnobex.item.VanishPointItem;
import obnobex.network.CreateWaypointPayload;
import obnobex.network.GhastMountInputPayload;
import obnobex.network.GhastShootPayload;
import obnobex.network.GunFirePayload;
import obnobex.network.RainbowBowAbilityPayload;
import obnobex.network.ReloadPayload;
import obnobex.network.RotaryArmoryFirePayload;
import obnobex.network.RotaryArmorySwitchPayload;
import obnobex.network.SoulAbilityPayload;
import obnobex.network.TeleportToWaypointPayload;
import obnobex.util.GhostEntityManager;
import obnobex.util.TeleportCountdown;
import obnobex.villager.ProgressorTrades;
import obnobex.villager.ProgressorVillagerProfession;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1291;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1571;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entrypoint; the static members below run when the class is first loaded, which happens
 * before Fabric can create the instance and call onInitialize.
 */
public class EnderSaiTeleporter implements ModInitializer {
    /**
     * Not final because the static block assigns it; it holds the effect object returned by the
     * registry call, not a fresh instance.
     */
    public static class_1291 TRUE_INVISIBILITY_EFFECT;
    /**
     * Namespace of every identifier registered in this class; changing it changes every item,
     * effect and entity id, so stacks and entities saved under the old ids would no longer resolve
     * to these objects.
     */
    public static final String MOD_ID = "ender-sai-teleporter-rkqcb2w5";
    /**
     * Shared logger named after the mod id.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Item fields
    public static class_1792 VANISH_POINT_ITEM;
    /**
     * Each item field is assigned once, in the static block below, or in onInitialize for the two
     * spawn eggs. The packet handlers and inventory helpers compare held items against these
     * fields with ==, so each field must hold the exact object the registry returned.
     */
    public static class_1792 END_STONE_STICK_ITEM;
    public static class_1792 HEART_OF_ENDERMAN_ITEM;
    public static class_1792 SOUL_ITEM;
    public static class_1792 LIVING_MATTER_ITEM;
    public static class_1792 ORGANISM_LIKE_SUBSTANCE_ITEM;
    public static class_1792 NETHERITE_PLATED_GOLD_SWORD_ITEM;
    public static class_1792 HAUNTING_BLADE_ITEM;
    /**
     * Built with the base item constructor in the static block, so it has no behaviour of its own
     * beyond its id and settings.
     */
    public static class_1792 BATTERY_ITEM;
    public static class_1792 ETHANS_REMOTE_ITEM;
    public static class_1792 ROTARY_ARMORY_ITEM;
    public static class_1792 SNIPER_ITEM;
    public static class_1792 AR15_ITEM;
    public static class_1792 SHOTGUN_ITEM;
    public static class_1792 MINIGUN_ITEM;
    public static class_1792 DUAL_PISTOLS_ITEM;
    /**
     * Registered under the id elemental_bow_base; a second bow with the same class is registered
     * under elemental_bow but kept in no field.
     */
    public static class_1792 ELEMENTAL_BOW_ITEM;
    public static class_1792 ELEMENTAL_BOW_ICE_ITEM;
    public static class_1792 ELEMENTAL_BOW_FIRE_ITEM;
    public static class_1792 ELEMENTAL_BOW_LIGHTNING_ITEM;
    public static class_1792 ELEMENTAL_BOW_NATURE_ITEM;
    public static class_1792 ELEMENTAL_BOW_HEALING_ITEM;
    public static class_1792 ELEMENTAL_BOW_PORTAL_ITEM;
    public static class_1792 ELEMENTAL_BOW_SHADOW_ITEM;
    public static class_1792 ELEMENTAL_BOW_WIND_ITEM;
    public static class_1792 ELEMENTAL_BOW_WATER_ITEM;
    public static class_1792 ELEMENTAL_BOW_END_ITEM;
    public static class_1792 ELEMENTAL_BOW_RAINBOW_ITEM;
    /**
     * Null until onInitialize runs, unlike the fields above; the creative-tab callback that reads
     * them fires only when the tab's contents are built.
     */
    public static class_1792 GHOSTLY_COMPANION_SPAWN_EGG;
    public static class_1792 GHOST_MOUNT_SPAWN_EGG;

    static {
        // Register the true invisibility effect
        class_5321<class_1291> trueInvisibilityKey = class_5321.method_29179(class_7924.field_41208, class_2960.method_60655(MOD_ID, "true_invisibility"));
        // The registry call returns the object it stored, so the field and the registry share one
        // effect instance.
        TRUE_INVISIBILITY_EFFECT = class_2378.method_39197(class_7923.field_41174, trueInvisibilityKey, new TrueInvisibilityStatusEffect());

        // Register items
        class_5321<class_1792> vanishPointKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "vanish_point"));
        // The stack size of 1 is set twice: once on the settings passed in, and again inside the
        // factory on the settings registerItem hands back. For example, a VanishPointItem
        // therefore never stacks above 1.
        VANISH_POINT_ITEM = registerItem(vanishPointKey, s -> new VanishPointItem(s.method_7889(1)), new class_1792.class_1793().method_63686(vanishPointKey).method_7889(1));

        class_5321<class_1792> endStoneStickKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "end_stone_stick"));
        // Item classes without a size limit are passed as constructor references, so they take the
        // settings exactly as registerItem prepares them.
        END_STONE_STICK_ITEM = registerItem(endStoneStickKey, EndStoneStickItem::new, new class_1792.class_1793().method_63686(endStoneStickKey));

        class_5321<class_1792> heartOfEndermanKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "heart_of_enderman"));
        HEART_OF_ENDERMAN_ITEM = registerItem(heartOfEndermanKey, HeartOfEndermanItem::new, new class_1792.class_1793().method_63686(heartOfEndermanKey));

        class_5321<class_1792> soulKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "soul"));
        SOUL_ITEM = registerItem(soulKey, SoulItem::new, new class_1792.class_1793().method_63686(soulKey));

        class_5321<class_1792> livingMatterKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "living_matter"));
        LIVING_MATTER_ITEM = registerItem(livingMatterKey, LivingMatterItem::new, new class_1792.class_1793().method_63686(livingMatterKey));

        class_5321<class_1792> organismKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "organism_like_substance"));
        ORGANISM_LIKE_SUBSTANCE_ITEM = registerItem(organismKey, OrganismLikeSubstanceItem::new, new class_1792.class_1793().method_63686(organismKey));

        class_5321<class_1792> netheriteGoldSwordKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "netherite_plated_gold_sword"));
        // Same pattern as the vanish point: the stack size is capped at 1 in both the settings and
        // the factory.
        NETHERITE_PLATED_GOLD_SWORD_ITEM = registerItem(netheriteGoldSwordKey, s -> new NetheritePlatedGoldSwordItem(s.method_7889(1)), new class_1792.class_1793().method_63686(netheriteGoldSwordKey).method_7889(1));

        class_5321<class_1792> hauntingBladeKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "haunting_blade"));
        HAUNTING_BLADE_ITEM = registerItem(hauntingBladeKey, s -> new HauntingBladeItem(s.method_7889(1)), new class_1792.class_1793().method_63686(hauntingBladeKey).method_7889(1));

        class_5321<class_1792> batteryKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "battery"));
        // No subclass is used here; the base item constructor takes the settings, so this item
        // only carries an id.
        BATTERY_ITEM = registerItem(batteryKey, class_1792::new, new class_1792.class_1793().method_63686(batteryKey));

        class_5321<class_1792> remoteKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "ethans_remote"));
        ETHANS_REMOTE_ITEM = registerItem(remoteKey, s -> new EthansRemoteItem(s.method_7889(1)), new class_1792.class_1793().method_63686(remoteKey).method_7889(1));

        class_5321<class_1792> rotaryKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "rotary_armory"));
        ROTARY_ARMORY_ITEM = registerItem(rotaryKey, s -> new RotaryArmoryItem(s.method_7889(1)), new class_1792.class_1793().method_63686(rotaryKey).method_7889(1));

        // The registry id is fifty_cal_sniper, not the field name; saves and commands use the id.
        class_5321<class_1792> sniperKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "fifty_cal_sniper"));
        SNIPER_ITEM = registerItem(sniperKey, s -> new SniperItem(s.method_7889(1)), new class_1792.class_1793().method_63686(sniperKey).method_7889(1));

        class_5321<class_1792> ar15Key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "ar_15"));
        AR15_ITEM = registerItem(ar15Key, s -> new AR15Item(s.method_7889(1)), new class_1792.class_1793().method_63686(ar15Key).method_7889(1));

        class_5321<class_1792> shotgunKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "shotgun"));
        SHOTGUN_ITEM = registerItem(shotgunKey, s -> new ShotgunItem(s.method_7889(1)), new class_1792.class_1793().method_63686(shotgunKey).method_7889(1));

        class_5321<class_1792> minigunKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "minigun"));
        MINIGUN_ITEM = registerItem(minigunKey, s -> new MinigunItem(s.method_7889(1)), new class_1792.class_1793().method_63686(minigunKey).method_7889(1));

        class_5321<class_1792> pistolsKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "dual_pistols"));
        DUAL_PISTOLS_ITEM = registerItem(pistolsKey, s -> new DualPistolsItem(s.method_7889(1)), new class_1792.class_1793().method_63686(pistolsKey).method_7889(1));

        class_5321<class_1792> elementalBowKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_base"));
        // 384 is the maximum damage value given to every bow in this block, along with a stack
        // size of 1. Both are applied in the settings and again in the factory lambda.
        ELEMENTAL_BOW_ITEM = registerItem(elementalBowKey, s -> new ElementalBowItem(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(elementalBowKey).method_7889(1).method_7895(384));

        class_5321<class_1792> elementalBowLegacyKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow"));
        // Registers a second item under the id elemental_bow, with the same class, stack size and
        // durability as the base bow. Its return value is not stored, so the identity checks and
        // tab lists in this class never see it.
        registerItem(elementalBowLegacyKey, s -> new ElementalBowItem(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(elementalBowLegacyKey).method_7889(1).method_7895(384));

        // Each variant builds its key twice, once as the registration key and once for the
        // settings. Both name the same id, and registerItem sets the settings key again from its
        // first argument anyway.
        ELEMENTAL_BOW_ICE_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_ice")),
            s -> new ElementalBowVariants.Ice(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_ice"))).method_7889(1).method_7895(384));

        // Fire variant; same stack size of 1 and durability of 384 as the base bow.
        ELEMENTAL_BOW_FIRE_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_fire")),
            s -> new ElementalBowVariants.Fire(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_fire"))).method_7889(1).method_7895(384));

        // Lightning variant, built the same way as the others in this run.
        ELEMENTAL_BOW_LIGHTNING_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_lightning")),
            s -> new ElementalBowVariants.Lightning(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_lightning"))).method_7889(1).method_7895(384));

        // Nature variant; only the nested variant class and the id suffix differ from its
        // neighbours.
        ELEMENTAL_BOW_NATURE_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_nature")),
            s -> new ElementalBowVariants.Nature(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_nature"))).method_7889(1).method_7895(384));

        // Healing variant; id elemental_bow_healing.
        ELEMENTAL_BOW_HEALING_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_healing")),
            s -> new ElementalBowVariants.Healing(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_healing"))).method_7889(1).method_7895(384));

        // Portal variant; id elemental_bow_portal.
        ELEMENTAL_BOW_PORTAL_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_portal")),
            s -> new ElementalBowVariants.Portal(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_portal"))).method_7889(1).method_7895(384));

        // Shadow variant; id elemental_bow_shadow.
        ELEMENTAL_BOW_SHADOW_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_shadow")),
            s -> new ElementalBowVariants.Shadow(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_shadow"))).method_7889(1).method_7895(384));

        // Wind variant; id elemental_bow_wind.
        ELEMENTAL_BOW_WIND_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_wind")),
            s -> new ElementalBowVariants.Wind(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_wind"))).method_7889(1).method_7895(384));

        // Water variant; id elemental_bow_water.
        ELEMENTAL_BOW_WATER_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_water")),
            s -> new ElementalBowVariants.Water(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_water"))).method_7889(1).method_7895(384));

        // End variant; id elemental_bow_end.
        ELEMENTAL_BOW_END_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_end")),
            s -> new ElementalBowVariants.End(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_end"))).method_7889(1).method_7895(384));

        // Rainbow variant. It is the only item the RainbowBowAbilityPayload handlers act on; they
        // store the client's chosen integer in the stack's custom data under the key
        // RainbowVariant.
        ELEMENTAL_BOW_RAINBOW_ITEM = registerItem(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_rainbow")),
            s -> new ElementalBowVariants.Rainbow(s.method_7889(1).method_7895(384)), new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "elemental_bow_rainbow"))).method_7889(1).method_7895(384));
    }

    // Entity type keys and fields
    public static final class_5321<class_1299<?>> ENDER_SAI_TELEPORTER_ENTITY_TYPE_KEY = class_5321.method_29179(class_7924.field_41266,
        class_2960.method_60655(MOD_ID, "obnobex"));
    /**
     * Because this initializer comes after the static block, it runs after the effect and items
     * are registered. The entity id is the bare path obnobex under MOD_ID. The hitbox is 0.25 by
     * 0.25, clients track the entity within 4 blocks, and tracked updates are sent every 20 ticks.
     */
    public static final class_1299<EnderSaiTeleporterEntity> ENDER_SAI_TELEPORTER_ENTITY_TYPE = class_2378.method_39197(class_7923.field_41177, ENDER_SAI_TELEPORTER_ENTITY_TYPE_KEY,
        FabricEntityTypeBuilder.create(class_1311.field_17715, EnderSaiTeleporterEntity::new).dimensions(class_4048.method_18385(0.25f, 0.25f)).trackRangeBlocks(4).trackedUpdateRate(20).build(ENDER_SAI_TELEPORTER_ENTITY_TYPE_KEY)
    );

    public static final class_5321<class_1299<?>> GHOST_COMPANION_ENTITY_TYPE_KEY = class_5321.method_29179(class_7924.field_41266,
        class_2960.method_60655(MOD_ID, "ghost_companion"));
    /**
     * Hitbox 0.7 wide by 2.4 tall, tracked within 10 blocks and updated every 3 ticks.
     * onInitialize registers its default attributes from GhostCompanionEntity.createAttributes();
     * Fabric needs that for a living entity type before it can spawn.
     */
    public static final class_1299<GhostCompanionEntity> GHOST_COMPANION_ENTITY_TYPE = class_2378.method_39197(class_7923.field_41177, GHOST_COMPANION_ENTITY_TYPE_KEY,
        FabricEntityTypeBuilder.create(class_1311.field_6302, GhostCompanionEntity::new).dimensions(class_4048.method_18385(0.7f, 2.4f)).trackRangeBlocks(10).trackedUpdateRate(3).build(GHOST_COMPANION_ENTITY_TYPE_KEY)
    );

    /**
     * Called once by Fabric after the static registrations have run. The receivers registered in
     * this method come after the registerNetworking() call, so their payload types already exist
     * when they are attached.
     */
    @Override
    public void onInitialize() {
        // Startup log line; the message text is independent of MOD_ID.
        LOGGER.info("Initializing Custom Weapons Mod!");

        // Initialize the progressor villager profession and its trades
        ProgressorVillagerProfession.initialize();
        // Called right after the profession is initialized, in that order.
        ProgressorTrades.registerTrades();

        // Register fabric entity attributes
        FabricDefaultAttributeRegistry.register(GHOST_COMPANION_ENTITY_TYPE, GhostCompanionEntity.createAttributes());

        // Register spawn eggs
        class_5321<class_1792> ghostlyCompanionSpawnEggKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "ghostly_companion_spawn_egg"));
        // The egg spawns the built-in entity type class_1299.field_6076, not either type
        // registered in this class. It is registered here rather than in the static block, which
        // is why this field starts out null.
        GHOSTLY_COMPANION_SPAWN_EGG = registerItem(ghostlyCompanionSpawnEggKey, s -> new class_1826(class_1299.field_6076, s), new class_1792.class_1793().method_63686(ghostlyCompanionSpawnEggKey));

        class_5321<class_1792> ghostMountSpawnEggKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655(MOD_ID, "ghost_mount_spawn_egg"));
        // Same construction as the egg above, spawning the built-in type class_1299.field_6107.
        GHOST_MOUNT_SPAWN_EGG = registerItem(ghostMountSpawnEggKey, s -> new class_1826(class_1299.field_6107, s), new class_1792.class_1793().method_63686(ghostMountSpawnEggKey));

        // Register commands
        WaypointCommand.register();
        // Both command classes register themselves; this method only triggers them.
        SoulCommand.register();

        // Register networking payloads
        registerNetworking();

        // Server tick event - handle teleport countdowns, rotary armory ticks and ghost entity management
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs at the end of every server tick, once for each online player. The countdown
            // always ticks; the rotary armory tick runs only when the pattern match confirms the
            // player's world is a server world.
            for (class_3222 player : server.method_3760().method_14571()) {
                // Ticks the countdown before the armory tick, in the same loop iteration, for
                // every player whatever they are holding.
                TeleportCountdown.tick(player);
                // The pattern binds world only when the check passes, so
                // RotaryArmoryItem.tickServer never receives a non-server world.
                if (player.method_37908() instanceof class_3218 world) {
                    RotaryArmoryItem.tickServer(world, player);
                }
            }
            // A separate pass over every loaded server world, run after all players are handled,
            // so ghost entity updates happen once per world per tick rather than once per player.
            for (class_3218 world : server.method_3738()) {
                // Runs even in worlds with no players, since it loops over every world the server
                // holds.
                GhostEntityManager.tickGhostEntities(world);
            }
        });

        // Add items to creative tabs
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            // Entries are shown in call order. This tab gets the vanish point, the blades, the
            // remote, the guns and the base and variant bows, but not the bow registered under
            // elemental_bow.
            entries.method_45421(VANISH_POINT_ITEM);
            entries.method_45421(HAUNTING_BLADE_ITEM);
            entries.method_45421(NETHERITE_PLATED_GOLD_SWORD_ITEM);
            entries.method_45421(ETHANS_REMOTE_ITEM);
            entries.method_45421(ROTARY_ARMORY_ITEM);
            entries.method_45421(SNIPER_ITEM);
            entries.method_45421(AR15_ITEM);
            entries.method_45421(SHOTGUN_ITEM);
            entries.method_45421(MINIGUN_ITEM);
            entries.method_45421(DUAL_PISTOLS_ITEM);
            entries.method_45421(ELEMENTAL_BOW_ITEM);
            entries.method_45421(ELEMENTAL_BOW_ICE_ITEM);
            entries.method_45421(ELEMENTAL_BOW_FIRE_ITEM);
            entries.method_45421(ELEMENTAL_BOW_LIGHTNING_ITEM);
            entries.method_45421(ELEMENTAL_BOW_NATURE_ITEM);
            entries.method_45421(ELEMENTAL_BOW_HEALING_ITEM);
            entries.method_45421(ELEMENTAL_BOW_PORTAL_ITEM);
            entries.method_45421(ELEMENTAL_BOW_SHADOW_ITEM);
            entries.method_45421(ELEMENTAL_BOW_WIND_ITEM);
            entries.method_45421(ELEMENTAL_BOW_WATER_ITEM);
            entries.method_45421(ELEMENTAL_BOW_END_ITEM);
            entries.method_45421(ELEMENTAL_BOW_RAINBOW_ITEM);
        });

        // The non-weapon items, including the plain battery, go into a second tab in this order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(END_STONE_STICK_ITEM);
            entries.method_45421(HEART_OF_ENDERMAN_ITEM);
            entries.method_45421(SOUL_ITEM);
            entries.method_45421(LIVING_MATTER_ITEM);
            entries.method_45421(ORGANISM_LIKE_SUBSTANCE_ITEM);
            entries.method_45421(BATTERY_ITEM);
        });

        // The callback runs when the tab is built, after onInitialize has assigned both egg
        // fields, so it does not read them while they are still null.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register(entries -> {
            entries.method_45421(GHOSTLY_COMPANION_SPAWN_EGG);
            entries.method_45421(GHOST_MOUNT_SPAWN_EGG);
        });

        // Register Rotary Armory network receivers
        ServerPlayNetworking.registerGlobalReceiver(RotaryArmorySwitchPayload.ID, (payload, context) -> {
            // Queues the switch on the server's task executor, so the player and held stack are
            // read there and not on the thread that decoded the packet.
            context.server().execute(() -> {
                class_3222 player = context.player();
                // Only the main-hand stack is checked; an armory or gun in the off hand does not
                // allow a switch.
                class_1799 stack = player.method_6047();
                // Allows RotaryArmoryItem or any subclass, plus five gun items matched by
                // identity. Any other held item, including an empty hand, silently drops the
                // request.
                if (stack.method_7909() instanceof RotaryArmoryItem ||
                    stack.method_7909() == SNIPER_ITEM ||
                    stack.method_7909() == AR15_ITEM ||
                    stack.method_7909() == SHOTGUN_ITEM ||
                    stack.method_7909() == MINIGUN_ITEM ||
                    stack.method_7909() == DUAL_PISTOLS_ITEM) {
                    // The cast relies on a server-side player's world being a server world, as the
                    // tick hook's pattern match also checks.
                    RotaryArmorySwitcher.handleSwitchAction((class_3218) player.method_37908(), player, payload.action());
                }
            });
        });

        // Reload request. Two scoreboard-style gates come first, then a dispatch on the held
        // item's class. An ongoing reload or overheat makes the request a no-op.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // The world is read before the gates, although only the dispatch branches use it.
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                // A positive ra_reload value returns early, so a second reload cannot start while
                // one is counting down. A value of zero or less lets the request through.
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                // Overheating also blocks reloading; both gates must read zero or less before the
                // held item is examined.
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                // The armory branch is tested first. For each standalone gun, the integer passed
                // to requestStandaloneReload depends on its class: a held ShotgunItem sends 3, a
                // DualPistolsItem sends 5. Because these are instanceof checks, subclasses match
                // too. MinigunItem and any other item fall through every branch, and nothing
                // happens.
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Fire requests act only on RotaryArmoryItem and its subclasses; standalone guns are
        // handled by the GunFirePayload receiver instead.
        ServerPlayNetworking.registerGlobalReceiver(RotaryArmoryFirePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    // Passes the live main-hand stack, so whatever handleFire changes on the stack
                    // lands on the player's held item.
                    RotaryArmoryItem.handleFire((class_3218) player.method_37908(), player, stack);
                }
            });
        });

        // Same reload gates and dispatch as the receiver registered just above, for the same
        // ReloadPayload id.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Stores the client's chosen rainbow sub-variant on the held stack. The value is written
        // without any range check here; interpreting it is left to the bow code.
        ServerPlayNetworking.registerGlobalReceiver(RainbowBowAbilityPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (stack.method_7909() == ELEMENTAL_BOW_RAINBOW_ITEM) {
                    // Reads the custom data component, falling back to the empty default when the
                    // stack has none, so a fresh bow still gets a compound to write into.
                    class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 nbt = component.method_57461();
                    // Overwrites any earlier RainbowVariant int and leaves other keys in the
                    // compound untouched.
                    nbt.method_10569("RainbowVariant", payload.selectedVariant());
                    // Stores a new component built from the updated compound; the change reaches
                    // the stack only through this set call.
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                }
            });
        });

        // Register compatibility network receivers
        ServerPlayNetworking.registerGlobalReceiver(GunFirePayload.ID, (payload, context) -> {
            // No item check here: every held stack, including an empty hand, goes to
            // RotaryArmoryCompat.handleFireIfGun, which decides whether it is a gun.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                RotaryArmoryCompat.handleFireIfGun((class_3218) player.method_37908(), player, stack);
            });
        });

        // Another receiver for ReloadPayload.ID, with the same gates and the same class-to-integer
        // mapping as the ones above.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });
    }

    /**
     * Registers ten client-to-server payload types with their codecs, then attaches server
     * receivers. Every receiver registered here and in onInitialize uses one of these ids.
     */
    private void registerNetworking() {
        // Register payload types
        PayloadTypeRegistry.playC2S().register(CreateWaypointPayload.ID, CreateWaypointPayload.CODEC);
        // Each type is registered for client-to-server play only; none is registered for the
        // server-to-client direction in this method.
        PayloadTypeRegistry.playC2S().register(TeleportToWaypointPayload.ID, TeleportToWaypointPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SoulAbilityPayload.ID, SoulAbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GhastMountInputPayload.ID, GhastMountInputPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GhastShootPayload.ID, GhastShootPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RotaryArmorySwitchPayload.ID, RotaryArmorySwitchPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RotaryArmoryFirePayload.ID, RotaryArmoryFirePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GunFirePayload.ID, GunFirePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RainbowBowAbilityPayload.ID, RainbowBowAbilityPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ReloadPayload.ID, ReloadPayload.CODEC);

        // Register server-side receivers
        ServerPlayNetworking.registerGlobalReceiver(CreateWaypointPayload.ID, (payload, context) -> {
            // Creates a waypoint from the name in the payload. The vanish point may sit anywhere
            // in the player's hands or inventory, not only the main hand.
            context.server().execute(() -> {
                class_3222 player = context.player();
                // An empty result means no vanish point was found; the request is dropped without
                // an error.
                class_1799 vanishPoint = findVanishPointInInventory(player);
                if (!vanishPoint.method_7960()) {
                    // The name goes through as the client sent it; any length or duplicate checks
                    // belong to VanishPointItem.addWaypoint.
                    VanishPointItem.addWaypoint(player, vanishPoint, payload.name());
                }
            });
        });

        // Reload receiver with the same gates and dispatch as in onInitialize; a held MinigunItem
        // again matches no branch.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Teleport request, found the same way as waypoint creation, by searching hands and then
        // inventory for a vanish point.
        ServerPlayNetworking.registerGlobalReceiver(TeleportToWaypointPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 vanishPoint = findVanishPointInInventory(player);
                if (!vanishPoint.method_7960()) {
                    // The index from the client is passed through unchecked; bounds handling, if
                    // any, lies in VanishPointItem.teleportToWaypoint.
                    VanishPointItem.teleportToWaypoint(player, vanishPoint, payload.index());
                }
            });
        });

        // Same reload handling, for the same ReloadPayload id.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Haunting blade abilities. Like the vanish point, the blade is searched for in hands and
        // then inventory, so it need not be held to trigger an ability.
        ServerPlayNetworking.registerGlobalReceiver(SoulAbilityPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 hauntingBlade = findHauntingBladeInInventory(player);
                if (!hauntingBlade.method_7960()) {
                    // An arrow switch on a String with no default: any ability name other than
                    // leap, slash, ghost or mount matches no case and does nothing. A null name
                    // would throw inside the queued task.
                    switch (payload.ability()) {
                        case "leap" -> HauntingBladeItem.performLeapAttack(player, hauntingBlade);
                        case "slash" -> HauntingBladeItem.performChargedSlash(player, hauntingBlade);
                        case "ghost" -> HauntingBladeItem.summonGhost(player, hauntingBlade);
                        case "mount" -> HauntingBladeItem.mountPhantom(player, hauntingBlade);
                    }
                }
            });
        });

        // Same reload gate-and-dispatch block, for ReloadPayload.ID.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Movement input for a ridden ghast. The vehicle is whatever the player is riding, or null
        // when they ride nothing.
        ServerPlayNetworking.registerGlobalReceiver(GhastMountInputPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1297 vehicle = player.method_5854();
                // A null vehicle fails the instanceof test, so a player who is not riding a ghast
                // sends input that is simply ignored.
                if (vehicle instanceof class_1571 ghast) {
                    // All four input values from the payload go straight to GhostEntityManager,
                    // which the tick hook also drives once per world per tick.
                    GhostEntityManager.updateGhostMountInput(ghast, payload.forward(), payload.strafe(), payload.jump(), payload.sneak());
                }
            });
        });

        // Another ReloadPayload receiver, identical in gates and class checks.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Fire request while mounted. The same vehicle check as the input handler applies, and the
        // player is passed as well as the ghast.
        ServerPlayNetworking.registerGlobalReceiver(GhastShootPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1297 vehicle = player.method_5854();
                if (vehicle instanceof class_1571 ghast) {
                    // Requires no held item; only the mount type decides whether a fireball is
                    // attempted.
                    GhostEntityManager.shootFireball(ghast, player);
                }
            });
        });

        // Same reload handling: both scores at zero or less, then dispatch on the held item's
        // class.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Switch receiver with the same held-item rule as the one in onInitialize: any
        // RotaryArmoryItem subclass or one of five guns by identity.
        ServerPlayNetworking.registerGlobalReceiver(RotaryArmorySwitchPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (stack.method_7909() instanceof RotaryArmoryItem ||
                    stack.method_7909() == SNIPER_ITEM ||
                    stack.method_7909() == AR15_ITEM ||
                    stack.method_7909() == SHOTGUN_ITEM ||
                    stack.method_7909() == MINIGUN_ITEM ||
                    stack.method_7909() == DUAL_PISTOLS_ITEM) {
                    RotaryArmorySwitcher.handleSwitchAction((class_3218) player.method_37908(), player, payload.action());
                }
            });
        });

        // Same reload gates and dispatch for ReloadPayload.ID.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Fire receiver matching the one in onInitialize; only RotaryArmoryItem stacks in the main
        // hand are fired.
        ServerPlayNetworking.registerGlobalReceiver(RotaryArmoryFirePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.handleFire((class_3218) player.method_37908(), player, stack);
                }
            });
        });

        // Same reload receiver body for ReloadPayload.ID.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });

        // Rainbow variant receiver with the same read, set and write-back steps on the custom data
        // component.
        ServerPlayNetworking.registerGlobalReceiver(RainbowBowAbilityPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                if (stack.method_7909() == ELEMENTAL_BOW_RAINBOW_ITEM) {
                    class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
                    class_2487 nbt = component.method_57461();
                    nbt.method_10569("RainbowVariant", payload.selectedVariant());
                    stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                }
            });
        });

        // Gun fire receiver that, as in onInitialize, forwards the main-hand stack with no item
        // check.
        ServerPlayNetworking.registerGlobalReceiver(GunFirePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 stack = player.method_6047();
                RotaryArmoryCompat.handleFireIfGun((class_3218) player.method_37908(), player, stack);
            });
        });

        // The last reload receiver in this method, with the same ra_reload and ra_overheat gates
        // and the same integer per gun class.
        ServerPlayNetworking.registerGlobalReceiver(ReloadPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_3218 world = (class_3218) player.method_37908();
                class_1799 stack = player.method_6047();
                if (RotaryArmoryItem.getScore(player, "ra_reload") > 0) {
                    return;
                }
                if (RotaryArmoryItem.getScore(player, "ra_overheat") > 0) {
                    return;
                }
                if (stack.method_7909() instanceof RotaryArmoryItem) {
                    RotaryArmoryItem.requestReload(world, player, stack);
                } else if (stack.method_7909() instanceof SniperItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 1);
                } else if (stack.method_7909() instanceof AR15Item) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 2);
                } else if (stack.method_7909() instanceof ShotgunItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 3);
                } else if (stack.method_7909() instanceof DualPistolsItem) {
                    RotaryArmoryItem.requestStandaloneReload(world, player, stack, 5);
                }
            });
        });
    }

    // Helper to find Vanish Point in inventory
    private static class_1799 findVanishPointInInventory(class_3222 player) {
        // Search order is main hand, off hand, then inventory slots from index 0 up to the
        // inventory's size; the first match wins. For example, with one vanish point in the off
        // hand and another in slot 9, the off-hand stack is returned. The caller gets the
        // inventory's own stack, so changes made by VanishPointItem stay on the item.
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7909() == VANISH_POINT_ITEM) {
            return mainHand;
        }

        // The off hand is checked before the inventory loop, so an off-hand match takes priority
        // over any match in the inventory.
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == VANISH_POINT_ITEM) {
            return offHand;
        }

        // The loop covers every slot the inventory reports. That includes the selected hotbar slot
        // already checked as the main hand, but a match there has already returned.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == VANISH_POINT_ITEM) {
                return stack;
            }
        }

        // The shared empty stack signals that nothing was found; callers test it with method_7960
        // rather than against null.
        return class_1799.field_8037;
    }

    /**
     * Same search order as the vanish point helper (main hand, off hand, then inventory slots in
     * index order), matching HAUNTING_BLADE_ITEM by identity and returning the empty stack when
     * none is found.
     */
    private static class_1799 findHauntingBladeInInventory(class_3222 player) {
        class_1799 mainHand = player.method_6047();
        // Identity comparison means only the registered blade object matches; another item with a
        // similar class does not.
        if (mainHand.method_7909() == HAUNTING_BLADE_ITEM) {
            return mainHand;
        }
        // Checked before the inventory loop, so an off-hand blade is used even if the inventory
        // also holds one.
        class_1799 offHand = player.method_6079();
        if (offHand.method_7909() == HAUNTING_BLADE_ITEM) {
            return offHand;
        }
        // The first blade in slot order wins; for example, a blade in slot 3 is used over one in
        // slot 30.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == HAUNTING_BLADE_ITEM) {
                return stack;
            }
        }
        // An empty result makes the SoulAbilityPayload handler skip all four abilities.
        return class_1799.field_8037;
    }

    /**
     * Shared registration path for every item in this class. It attaches the registry key to the
     * settings, builds the item through the factory, and registers it under the same key in the
     * item registry. The generic T lets callers keep the concrete subclass type.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        // The settings must carry the item's registry key before the item is constructed, because
        // the item reads it from its settings. Callers also set it, and setting it again here with
        // the same key keeps the two from disagreeing.
        class_1792.class_1793 idSettings = settings.method_63686(key);
        // Factory lambdas may change the settings further, such as the stack size or durability,
        // before passing them to the item constructor.
        T item = factory.apply(idSettings);
        // Returns the object the registry stored, which is the same item the factory built; the
        // static fields and identity checks depend on that.
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
