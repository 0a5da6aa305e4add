// Stand-in for Fabric API's FabricSpriteProvider (fabric-particles-v1): a particle type's sprite set, with its sprites listed.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_4002;

public interface FabricSpriteProvider extends class_4002 {
    List<class_1058> getSprites();
}
