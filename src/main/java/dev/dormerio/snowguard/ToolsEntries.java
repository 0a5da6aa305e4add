/*
 * Handles a tab's modify-entries event but adds nothing, so the entries are left as Fabric passes
 * them in.
 */
package dev.dormerio.snowguard;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class ToolsEntries implements ItemGroupEvents.ModifyEntries {
    @Override
    public void modifyEntries(FabricItemGroupEntries entries) {
        // Nothing is added to this tab.
    }
}
