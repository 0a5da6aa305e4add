/*
 * Render-state fields that the golem renderer fills and the model and face texture read: worn
 * gear, face index, damage stage 0 to 3, throw progress, throwing hand and flower.
 */
package dev.dormerio.snowguard.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public interface SnowGolemRenderStateAccess {
	class_1799 snowGuardian$getHelmet();

	void snowGuardian$setHelmet(class_1799 helmet);

	class_1799 snowGuardian$getBag();

	void snowGuardian$setBag(class_1799 bag);

	int snowGuardian$getFace();

	void snowGuardian$setFace(int face);

	int snowGuardian$getDamageStage();

	void snowGuardian$setDamageStage(int stage);

	float snowGuardian$getThrowProgress();

	void snowGuardian$setThrowProgress(float progress);

	boolean snowGuardian$isThrowingLeftHanded();

	void snowGuardian$setThrowingLeftHanded(boolean leftHanded);

	/**
	 * Only a getter: the renderer refills or clears this flower state in place.
	 */
	class_10444 snowGuardian$getFlower();
}
