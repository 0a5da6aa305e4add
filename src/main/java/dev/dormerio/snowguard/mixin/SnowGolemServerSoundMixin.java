/*
 * Cancels three arrow-like sounds on the server level when they come from snow golems throwing.
 * Two handlers cover sounds played at a position and sounds played from an entity, and both defer
 * to snowGuardian$mustMute. That check mutes the sound if the source golem is throwing or holds a
 * pebble. Otherwise it mutes if any golem within 2 blocks of the sound's position has throw ticks
 * above zero.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.SnowGolemGuardianAccess;

import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_3218.class, priority = 2000)
public abstract class SnowGolemServerSoundMixin {
  /**
   * Handler for sounds played at explicit coordinates, which are passed on as the position to
   * test.
   */
  private void snowGuardian$mutePositionArrowSound(
      class_1297 soundSource,
      double x,
      double y,
      double z,
      class_6880<class_3414> sound,
      class_3419 source,
      float volume,
      float pitch,
      long seed,
      CallbackInfo callback) {
    if (this.snowGuardian$mustMute(soundSource, x, y, z, sound.comp_349())) {
      callback.cancel();
    }
  }

  /**
   * Handler for entity sounds; it uses the source entity's current position and ignores the
   * excepted entity.
   */
  private void snowGuardian$muteEntityArrowSound(
      class_1297 except,
      class_1297 soundSource,
      class_6880<class_3414> sound,
      class_3419 source,
      float volume,
      float pitch,
      long seed,
      CallbackInfo callback) {
    if (this.snowGuardian$mustMute(
        soundSource,
        soundSource.method_23317(),
        soundSource.method_23318(),
        soundSource.method_23321(),
        sound.comp_349())) {
      callback.cancel();
    }
  }

  @Unique
  private boolean snowGuardian$mustMute(class_1297 soundSource, double x, double y, double z, class_3414 sound) {
    // Non-arrow sounds return before any entity lookup, so most sounds skip the area search.
    if (!snowGuardian$isArrowLike(sound)) {
      return false;
    }
    // A source golem mid-throw or holding a pebble mutes at once without searching nearby.
    if (soundSource instanceof class_1473 golem && snowGuardian$isPebbleThrow(golem)) {
      return true;
    }

    // Mute if any golem near the sound is in the middle of a throw
    class_3218 level = (class_3218) (Object) this;
    // A 4-block cube centered on the sound, e.g. a sound at (10, 64, 10) checks (8, 62, 8) to (12,
    // 66, 12).
    class_238 area = new class_238(x - 2.0D, y - 2.0D, z - 2.0D, x + 2.0D, y + 2.0D, z + 2.0D);
    // Nearby golems count only by throw ticks; a held pebble mutes only when that golem is the
    // source itself.
    return !level.method_8390(class_1473.class, area, golem -> ((SnowGolemGuardianAccess) golem).snowGuardian$getThrowTicks() > 0)
        .isEmpty();
  }

  @Unique
  private static boolean snowGuardian$isPebbleThrow(class_1473 golem) {
    SnowGolemGuardianAccess guardian = (SnowGolemGuardianAccess) golem;
    return guardian.snowGuardian$getThrowTicks() > 0 || !guardian.snowGuardian$getPebble().method_7960();
  }

  @Unique
  private static boolean snowGuardian$isArrowLike(class_3414 sound) {
    // Identity comparison against three fixed sound constants.
    return sound == class_3417.field_14600 || sound == class_3417.field_14633 || sound == class_3417.field_14745;
  }
}
