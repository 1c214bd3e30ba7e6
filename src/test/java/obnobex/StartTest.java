/*
 * Boots one TestGame, whose construction runs the mod's entry points, and then checks that startup
 * registered everything it should. It looks up registries by identifiers in the mod's namespace
 * and counts item-group entries, payload types, key bindings and entity renderers. Finally it
 * loads each mixin target class and checks that every configured mixin has been applied.
 */
package obnobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1686;
import net.minecraft.class_1753;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import obnobex.entity.GhostCompanionEntity;
import obnobex.item.ElementalBowItem;

import org.junit.jupiter.api.Test;

/** J1: both entry points run from fabric.mod.json and the stand-in loader applies every mixin. */
class StartTest {
    /**
     * Builds an identifier in the mod's namespace (EnderSaiTeleporter.MOD_ID) with the given path,
     * so every lookup below stays in the mod's namespace.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655(EnderSaiTeleporter.MOD_ID, path);
    }

    @Test
    void startRegistersEverythingAndAppliesTheMixins() {
        // Creating the game runs the entry points, so the registry lookups that follow must come
        // after this line.
        TestGame game = new TestGame();

        assertNotNull(class_7923.field_41174.get(id("true_invisibility")));
        for (String path : List.of("vanish_point", "end_stone_stick", "heart_of_enderman", "soul", "living_matter",
                "organism_like_substance", "netherite_plated_gold_sword", "haunting_blade", "battery", "ethans_remote",
                "rotary_armory", "fifty_cal_sniper", "ar_15", "shotgun", "minigun", "dual_pistols", "elemental_bow_base",
                "elemental_bow_ice", "elemental_bow_fire", "elemental_bow_lightning", "elemental_bow_nature",
                "elemental_bow_healing", "elemental_bow_portal", "elemental_bow_shadow", "elemental_bow_wind",
                "elemental_bow_water", "elemental_bow_end", "elemental_bow_rainbow")) {
            // The path doubles as the failure message, so a missing registration names its
            // identifier.
            assertNotNull(class_7923.field_41178.get(id(path)), path);
        }
        // Only the plain "elemental_bow" id has to be an ElementalBowItem; the base and element
        // ids above only have to exist.
        assertInstanceOf(ElementalBowItem.class, class_7923.field_41178.get(id("elemental_bow")));
        assertInstanceOf(class_1826.class, class_7923.field_41178.get(id("ghostly_companion_spawn_egg")));
        assertInstanceOf(class_1826.class, class_7923.field_41178.get(id("ghost_mount_spawn_egg")));

        assertEquals(EnderSaiTeleporter.ENDER_SAI_TELEPORTER_ENTITY_TYPE, class_7923.field_41177.get(id("obnobex")));
        assertEquals(EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE, class_7923.field_41177.get(id("ghost_companion")));
        // Creates a ghost through its registered entity type, which checks that the type is usable
        // and that method_6063 gives the 40.0 the mod sets up.
        GhostCompanionEntity ghost = EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE.method_5883(game.world);
        assertEquals(40.0f, ghost.method_6063());

        // The mod must register ten client-to-server payload types.
        assertEquals(10, PayloadTypeRegistry.playC2S().ids().size());

        // Comparing the first two entries checks the order the mod inserts them in this group, not
        // just that they are present.
        assertEquals(List.of(EnderSaiTeleporter.VANISH_POINT_ITEM, EnderSaiTeleporter.HAUNTING_BLADE_ITEM),
                items(ItemGroupEvents.buildEntries(class_7706.field_40202)).subList(0, 2));
        assertEquals(22, ItemGroupEvents.buildEntries(class_7706.field_40202).size());
        assertEquals(List.of(EnderSaiTeleporter.END_STONE_STICK_ITEM, EnderSaiTeleporter.HEART_OF_ENDERMAN_ITEM,
                EnderSaiTeleporter.SOUL_ITEM, EnderSaiTeleporter.LIVING_MATTER_ITEM,
                EnderSaiTeleporter.ORGANISM_LIKE_SUBSTANCE_ITEM, EnderSaiTeleporter.BATTERY_ITEM),
                items(ItemGroupEvents.buildEntries(class_7706.field_41062)));
        assertEquals(List.of(EnderSaiTeleporter.GHOSTLY_COMPANION_SPAWN_EGG, EnderSaiTeleporter.GHOST_MOUNT_SPAWN_EGG),
                items(ItemGroupEvents.buildEntries(class_7706.field_40205)));

        // Ten key bindings are expected, and both mod entity types need a renderer factory on the
        // client.
        assertEquals(10, KeyBindingHelper.getRegistered().size());
        assertTrue(EntityRendererRegistry.getFactories().containsKey(EnderSaiTeleporter.ENDER_SAI_TELEPORTER_ENTITY_TYPE));
        assertTrue(EntityRendererRegistry.getFactories().containsKey(EnderSaiTeleporter.GHOST_COMPANION_ENTITY_TYPE));

        // A mixin is applied when its target loads; load every target, then compare with the config.
        Stream.of(class_1297.class, class_1309.class, class_1308.class, class_1657.class, class_1665.class,
                class_1753.class, class_1686.class).forEach(Class::getName);
        // The config must list ten mixins, and the supplier builds the list of applied classes
        // only when the check fails.
        assertEquals(10, MixinAgent.configuredMixins().size());
        assertTrue(MixinAgent.appliedMixinClasses().containsAll(MixinAgent.configuredMixins()),
                () -> "applied " + MixinAgent.appliedMixinClasses());
    }

    /**
     * Maps stacks to their items so the assertions compare items rather than ItemStack instances.
     */
    private static List<class_1792> items(List<class_1799> stacks) {
        return stacks.stream().map(class_1799::method_7909).toList();
    }
}
