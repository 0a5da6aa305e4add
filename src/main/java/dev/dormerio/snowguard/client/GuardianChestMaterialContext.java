/*
 * Carries a wood family name per thread from chest submission to material lookup; get returns null
 * when nothing is set or after clear.
 */
package dev.dormerio.snowguard.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class GuardianChestMaterialContext {
	private static final ThreadLocal<String> WOOD_FAMILY = new ThreadLocal<>();

	private GuardianChestMaterialContext() {
	}

	public static void set(String family) {
		WOOD_FAMILY.set(family);
	}

	public static String get() {
		return WOOD_FAMILY.get();
	}

	public static void clear() {
		WOOD_FAMILY.remove();
	}
}
