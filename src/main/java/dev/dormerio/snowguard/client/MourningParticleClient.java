/*
 * Registers, on the client only, a particle factory for MourningParticles.BROKEN_HEART built by
 * the class_684.class_686 constructor.
 */
package dev.dormerio.snowguard.client;

import dev.dormerio.snowguard.MourningParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_684;

@Environment(EnvType.CLIENT)
public final class MourningParticleClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ParticleFactoryRegistry.getInstance().register(MourningParticles.BROKEN_HEART, class_684.class_686::new);
	}
}
