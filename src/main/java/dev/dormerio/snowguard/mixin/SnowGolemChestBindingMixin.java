/*
 * Replaces snowGuardian$findAndBindChest on class_1473 with a local search, and retries that
 * search from method_6007 for golems with no bound chest. The search checks the cube within 4
 * blocks of method_24515 and keeps the nearest class_2595 found there. It binds that chest through
 * snowGuardian$configureNaturalPost, with null for the other three arguments. Once a chest is
 * bound, both entry points return early.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1473;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_1473.class, priority = 1000)
public abstract class SnowGolemChestBindingMixin {
	@Unique
	private static final int SNOW_GUARDIAN_LOCAL_BIND_RADIUS = 4;

	/**
	 * Cancelling at the head means the original body of snowGuardian$findAndBindChest never runs.
	 * remap is false because this target name is a mod method, not a mapped game name.
	 */
	@Inject(method = "snowGuardian$findAndBindChest", at = @At("HEAD"), cancellable = true, remap = false)
	private void snowGuardian$bindOnlyToNearbyChest(class_3218 level, CallbackInfo ci) {
		snowGuardian$tryBindNearbyChest(level);
		ci.cancel();
	}

	@Inject(method = "method_6007", at = @At("HEAD"))
	private void snowGuardian$bindUnassignedSpawnedGolem(CallbackInfo ci) {
		class_1473 self = (class_1473) (Object) this;
		if (self.method_73183().method_8608()) {
			return;
		}
		SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) self;
		if (access.snowGuardian$getBoundChest() != null) {
			return;
		}
		// Try right after spawning, then every 40 ticks, staggered by entity id
		if (self.field_6012 > 1 && Math.floorMod(self.field_6012 + self.method_5628(), 40) != 0) {
			return;
		}
		snowGuardian$tryBindNearbyChest((class_3218) self.method_73183());
	}

	@Unique
	private void snowGuardian$tryBindNearbyChest(class_3218 level) {
		class_1473 self = (class_1473) (Object) this;
		SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) self;
		if (access.snowGuardian$getBoundChest() != null) {
			return;
		}

		class_2338 center = self.method_24515();
		class_2338 best = null;
		double bestDistance = Double.MAX_VALUE;
		class_2338 min = center.method_10069(-SNOW_GUARDIAN_LOCAL_BIND_RADIUS, -SNOW_GUARDIAN_LOCAL_BIND_RADIUS, -SNOW_GUARDIAN_LOCAL_BIND_RADIUS);
		class_2338 max = center.method_10069(SNOW_GUARDIAN_LOCAL_BIND_RADIUS, SNOW_GUARDIAN_LOCAL_BIND_RADIUS, SNOW_GUARDIAN_LOCAL_BIND_RADIUS);
		for (class_2338 candidate : class_2338.method_10097(min, max)) {
			double distance = candidate.method_10262(center);
			// method_10262 gives a squared distance, so the 16 cap turns the cube into a sphere of
			// radius 4. A cube corner at (4,4,4) gives 48 and is skipped. The >= test keeps the
			// first candidate found when distances tie.
			if (distance > 16.0D || distance >= bestDistance) {
				continue;
			}
			if (!level.method_8477(candidate) || !(level.method_8321(candidate) instanceof class_2595)) {
				continue;
			}
			best = candidate.method_10062();
			bestDistance = distance;
		}
		// Finding no chest leaves the golem unbound, so method_6007 tries again on a later 40-tick
		// slot.
		if (best != null) {
			access.snowGuardian$configureNaturalPost(best, null, null, null);
		}
	}
}
