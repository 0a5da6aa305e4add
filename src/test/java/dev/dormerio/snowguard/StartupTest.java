/*
 * Checks, inside the game where the mixins are applied, what start-up leaves behind: the applied
 * mixin count, the mod's registered ids, the bag map, where the mod's items sit in an item group's
 * entries, and which mixin interfaces freshly created entities carry. The first test reads only
 * registries and loader state. The second builds a server world only so that it has something to
 * create entities in.
 */
package dev.dormerio.snowguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dormerio.snowguard.test.InGame;

import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGame.class)
class StartupTest {
    @Test
    void startUpRegistersTheModAndAppliesEveryMixin() {
        // The exact count breaks on any added or removed mixin, so it has to change whenever one
        // is added or removed.
        assertEquals(38, Loader.appliedMixins().size());
        // Keeps only ids in the mod's namespace and sorts their paths, so the comparison does not
        // depend on registration order.
        List<String> items = class_7923.field_41178.getIds().stream().filter(id -> id.method_12836().equals(SnowGolemGuardian.MOD_ID))
                .map(class_2960::method_12832).sorted().toList();
        assertEquals(List.of("copper_snow_golem_bag", "diamond_snow_golem_bag", "golden_snow_golem_bag", "iron_snow_golem_bag",
                "netherite_snow_golem_bag", "pebble", "snow_golem_bag"), items);
        assertTrue(class_7923.field_41177.containsId(SnowGolemGuardian.id("pebble")));
        assertTrue(class_7923.field_41180.containsId(SnowGolemGuardian.id("broken_heart")));
        // These are the six bag paths among the seven items above, since the pebble has no bag
        // entry, and every value must end in snow_golem_bag.
        assertEquals(6, SnowGolemGuardian.SNOW_GOLEM_BAGS.values().size());
        assertTrue(SnowGolemGuardian.SNOW_GOLEM_BAGS.values().stream().allMatch(id -> id.method_12832().endsWith("snow_golem_bag")));

        // Joins the group's entries as namespace:path ids separated by commas, so one contains
        // check proves both the bags' order and that they follow directly after diamond horse
        // armor.
        String combat = ItemGroupEvents.buildEntries(class_7706.field_40202).stream()
                .map(stack -> class_7923.field_41178.method_10221(stack.method_7909()).toString()).collect(Collectors.joining(","));
        assertTrue(combat.contains("minecraft:diamond_horse_armor,snow_golem_guardian:snow_golem_bag,snow_golem_guardian:copper_snow_golem_bag,"
                + "snow_golem_guardian:iron_snow_golem_bag,snow_golem_guardian:golden_snow_golem_bag,snow_golem_guardian:diamond_snow_golem_bag,"
                + "snow_golem_guardian:netherite_snow_golem_bag"), combat);
        // The pebble must be the group's very last entry.
        assertTrue(combat.endsWith("snow_golem_guardian:pebble"), combat);
    }

    @Test
    void golemsAndVillagersCarryTheMixinsInterfaces() {
        // Each create call makes a new entity, and the type passed decides which mixin interface
        // is expected.
        class_3218 world = new MinecraftServer().method_30002();
        // The same type is checked twice because it must carry two interfaces, one on each line.
        assertInstanceOf(SnowGolemGuardianAccess.class, class_1299.field_6047.method_5883(world, class_3730.field_16467));
        assertInstanceOf(GolemSocialAccess.class, class_1299.field_6047.method_5883(world, class_3730.field_16467));
        assertInstanceOf(GolemSocialAccess.class, class_1299.field_6147.method_5883(world, class_3730.field_16467));
        assertInstanceOf(VillagerFlowerAccess.class, class_1299.field_6077.method_5883(world, class_3730.field_16467));
    }
}
