/*
 * Gives Fabric a client-side initializer that does no work, so loading the client changes nothing.
 */
package dev.dormerio.snowguard.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class SnowGolemBagColor1211Client implements ClientModInitializer {
	/**
	 * Fabric calls this when the client starts, if the class is listed as a client entrypoint.
	 */
	@Override
	public void onInitializeClient() {
		// Nothing to register on the client.
	}
}
