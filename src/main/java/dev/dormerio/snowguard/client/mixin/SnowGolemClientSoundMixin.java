/*
 * Cancels three shooting sound events on the client level when they belong to a pebble throw. The
 * three hooks, for sounds at a position, sounds from an entity and local sounds, all pass a source
 * and a position to snowGuardian$mustMute, using the source's own coordinates when no position is
 * given.
 */
package dev.dormerio.snowguard.client.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_238;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_638;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mutes arrow-like shooting sounds that come from, or play near, snow golems
 * throwing pebbles.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_638.class, priority = 2000)
public abstract class SnowGolemClientSoundMixin {

	private void snowGuardian$mutePositionArrowSound(
		class_1297 source,
		double x,
		double y,
		double z,
		class_6880<class_3414> sound,
		class_3419 category,
		float volume,
		float pitch,
		long seed,
		CallbackInfo ci
	) {
		if (snowGuardian$mustMute(source, x, y, z, sound.comp_349())) ci.cancel();
	}

	private void snowGuardian$muteEntityArrowSound(
		class_1297 except,
		class_1297 source,
		class_6880<class_3414> sound,
		class_3419 category,
		float volume,
		float pitch,
		long seed,
		CallbackInfo ci
	) {
		if (snowGuardian$mustMute(source, source.method_23317(), source.method_23318(), source.method_23321(), sound.comp_349())) ci.cancel();
	}

	private void snowGuardian$muteLocalArrowSound(
		class_1297 source,
		class_3414 sound,
		class_3419 category,
		float volume,
		float pitch,
		CallbackInfo ci
	) {
		if (snowGuardian$mustMute(source, source.method_23317(), source.method_23318(), source.method_23321(), sound)) ci.cancel();
	}

	@Unique
	private boolean snowGuardian$mustMute(class_1297 source, double x, double y, double z, class_3414 sound) {
		if (!snowGuardian$isArrowLike(sound)) return false;
		if (source instanceof class_1473 golem && snowGuardian$isPebbleThrow(golem)) return true;
		class_638 level = (class_638) (Object) this;
		return !level.method_8390(
			class_1473.class,
			new class_238(x - 2.0D, y - 2.0D, z - 2.0D, x + 2.0D, y + 2.0D, z + 2.0D),
			nearbyGolem -> ((SnowGolemGuardianAccess) nearbyGolem).snowGuardian$getThrowTicks() > 0
		).isEmpty();
	}

	@Unique
	private static boolean snowGuardian$isPebbleThrow(class_1473 golem) {
		// Throw ticks above zero or a non-empty pebble stack both count as a throw.
		SnowGolemGuardianAccess access = (SnowGolemGuardianAccess) golem;
		return access.snowGuardian$getThrowTicks() > 0 || !access.snowGuardian$getPebble().method_7960();
	}

	@Unique
	private static boolean snowGuardian$isArrowLike(class_3414 sound) {
		// Compared by identity against three sound event constants only.
		return sound == class_3417.field_14600 || sound == class_3417.field_14633 || sound == class_3417.field_14745;
	}
}
