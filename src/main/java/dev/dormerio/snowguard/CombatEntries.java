/*
 * Fills an item-group tab when Fabric fires its modify-entries event. The pebble is handed to the
 * entries first, and then the six snow golem bags are inserted after class_1802.field_8807.
 */
package dev.dormerio.snowguard;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1802;
import net.minecraft.class_1935;

public final class CombatEntries implements ItemGroupEvents.ModifyEntries {
    @Override
    public void modifyEntries(FabricItemGroupEntries entries) {
        entries.method_45421(SnowGolemGuardian.PEBBLE);
        // addAfter keeps the array order, so the bags appear from plain to netherite exactly as
        // listed here.
        entries.addAfter(class_1802.field_8807, new class_1935[]{SnowGolemGuardian.SNOW_GOLEM_BAG,
                SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG,
                SnowGolemGuardian.IRON_SNOW_GOLEM_BAG,
                SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG,
                SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG,
                SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG});
    }
}
