/*
 * Client-only mutable holder with public fields and no logic. Code implementing the nested Access
 * interface hands out an instance through snowGuardian$getVisualState, and each field keeps
 * whatever value was last written to it.
 */
package dev.dormerio.snowguard.client.render.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod-specific snow golem render data extracted each frame. */
@Environment(EnvType.CLIENT)
public class SnowGolemVisualState {
    public int face;
    public int damageStage;
    public int socialMood;
    public float throwTicks;
    public int bagKind;
    public int bagColor;
    public int helmetKind;
    public int helmetColor;
    public boolean leftHanded;
    public boolean holdingPoppy;

    public SnowGolemVisualState() {
    }

    public interface Access {
        SnowGolemVisualState snowGuardian$getVisualState();
    }
}
