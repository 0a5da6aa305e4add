/*
 * Lets a chest render state carry its wood family name, or null when none was found.
 */
package dev.dormerio.snowguard.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface GuardianChestRenderStateAccess {
	String snowGuardian$getWoodFamily();

	void snowGuardian$setWoodFamily(String family);
}
