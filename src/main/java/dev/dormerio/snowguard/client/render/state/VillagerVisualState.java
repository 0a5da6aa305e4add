/*
 * Client-only mutable holder of two flags about what a villager is holding; any type implementing
 * Access exposes its instance through snowGuardian$getVisualState.
 */
package dev.dormerio.snowguard.client.render.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod-specific villager render data extracted each frame. */
@Environment(EnvType.CLIENT)
public class VillagerVisualState {
    public boolean holdingGolemFlower;
    public boolean holdingCarvedPumpkin;

    public VillagerVisualState() {
    }

    public interface Access {
        VillagerVisualState snowGuardian$getVisualState();
    }
}
