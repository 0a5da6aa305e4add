package dev.dormerio.snowguard.client.render.state;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Mod-specific chest render data: whether the chest is a guardian post. */
@Environment(EnvType.CLIENT)
public class GuardianChestVisualState {
    public boolean guardianPost;

    public GuardianChestVisualState() {
    }

    public interface Access {
        GuardianChestVisualState snowGuardian$getVisualState();
    }
}
