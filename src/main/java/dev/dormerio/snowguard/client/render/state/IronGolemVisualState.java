/*
 * Client-only mutable holder of an iron golem's social mood number and partner flag; implementers
 * of Access hand out their instance through snowGuardian$getVisualState.
 */
package dev.dormerio.snowguard.client.render.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod-specific iron golem render data extracted each frame. */
@Environment(EnvType.CLIENT)
public class IronGolemVisualState {
    public int socialMood;
    public boolean hasPartner;

    public IronGolemVisualState() {
    }

    public interface Access {
        IronGolemVisualState snowGuardian$getVisualState();
    }
}
