/*
 * Gives the iron golem a social state: a mood (normal, rejected or mourning) with an expiry game
 * time, a bonded-partner UUID, and a schedule for broken-heart particles. Mood and a bonded flag
 * live in synced entity data, while the expiry, partner and particle schedule are plain fields
 * kept on the server and written to and read from the save data. The server tick applies or
 * removes a slowdown for rejection and, every 20 ticks, picks up pending mourning from
 * GolemMourningSavedData, shows particles while mourning, and returns expired moods to normal.
 * Other code reads and changes this state through GolemSocialAccess.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.MourningParticles;
import dev.dormerio.snowguard.SnowGolemGuardian;
import dev.dormerio.snowguard.ai.IronGolemFollowBondedSnowGolemGoal;
import dev.dormerio.snowguard.social.GolemMourningSavedData;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1299;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1427;
import net.minecraft.class_1439;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1439.class)
public abstract class IronGolemSocialMixin extends class_1427 implements GolemSocialAccess {
	@Unique
	private static final class_2940<Integer> SNOW_GUARDIAN$SOCIAL_MOOD =
			class_2945.method_12791(class_1439.class, class_2943.field_13327);
	@Unique
	private static final class_2940<Boolean> SNOW_GUARDIAN$BONDED =
			class_2945.method_12791(class_1439.class, class_2943.field_13323);
	/**
	 * Identified by its id, so the update step can test for it and remove it without keeping a
	 * reference to the instance.
	 */
	@Unique
	private static final class_1322 SNOW_GUARDIAN$REJECTED_SLOW = new class_1322(
			SnowGolemGuardian.id("rejected_slow"),
			-0.2,
			class_1322.class_1323.field_6331
	);

	@Unique
	private long snowGuardian$socialMoodUntil;
	@Unique
	private UUID snowGuardian$socialPartner;
	@Unique
	private long snowGuardian$nextBrokenHeartTime;

	protected IronGolemSocialMixin(class_1299<? extends class_1427> type, class_1937 level) {
		super(type, level);
	}

	@Inject(method = "method_5693", at = @At("TAIL"))
	private void snowGuardian$defineSocialData(class_2945.class_9222 builder, CallbackInfo ci) {
		builder.method_56912(SNOW_GUARDIAN$SOCIAL_MOOD, SNOW_GUARDIAN_MOOD_NORMAL);
		builder.method_56912(SNOW_GUARDIAN$BONDED, false);
	}

	@Inject(method = "method_5959", at = @At("TAIL"))
	private void snowGuardian$followBondedSnowGolem(CallbackInfo ci) {
		// Adds the follow-bonded-snow-golem goal at priority 3 alongside the golem's own goals.
		this.field_6201.method_6277(3, new IronGolemFollowBondedSnowGolemGoal((class_1439) (Object) this));
	}

	@Inject(method = "method_6007", at = @At("TAIL"))
	private void snowGuardian$tickSocialMood(CallbackInfo ci) {
		// Only the server runs social logic, which also makes the cast to the server level below
		// valid.
		if (this.method_73183().method_8608()) {
			return;
		}
		class_3218 serverLevel = (class_3218) this.method_73183();
		// Runs every tick, ahead of the 20-tick gate, so the slowdown follows mood changes at
		// once.
		snowGuardian$updateRejectedSpeed();
		// Example: tickCount 40 continues, 41 returns.
		if (this.field_6012 % 20 != 0) {
			return;
		}
		long gameTime = serverLevel.method_75260();
		long mourningUntil = GolemMourningSavedData.get(serverLevel).consumeMourning(this.method_5667(), gameTime);
		// A returned time at or before now leaves the current mood alone; a later one replaces any
		// partner and mood with mourning until that time.
		if (mourningUntil > gameTime) {
			snowGuardian$setSocialPartner(null);
			snowGuardian$setSocialMood(SNOW_GUARDIAN_MOOD_MOURNING, mourningUntil);
		}
		// Mourning is shown with periodic broken-heart particles
		if (snowGuardian$getSocialMood() == SNOW_GUARDIAN_MOOD_MOURNING && snowGuardian$socialMoodUntil > gameTime) {
			snowGuardian$tickBrokenHeartParticles(serverLevel, gameTime);
			// Returning here skips the expiry reset below while mourning is still active.
			return;
		}
		// Clearing the schedule means the next mourning period starts again with the short first
		// delay.
		snowGuardian$nextBrokenHeartTime = 0L;
		// Any non-normal mood whose expiry has passed reverts; a mood set with expiry 0 lasts only
		// until the next 20-tick check.
		if (snowGuardian$getSocialMood() != SNOW_GUARDIAN_MOOD_NORMAL && snowGuardian$socialMoodUntil <= gameTime) {
			snowGuardian$setSocialMood(SNOW_GUARDIAN_MOOD_NORMAL, 0L);
		}
	}

	@Inject(method = "method_5652", at = @At("TAIL"))
	private void snowGuardian$saveSocialState(class_11372 output, CallbackInfo ci) {
		output.method_71465("SnowGuardianSocialMood", snowGuardian$getSocialMood());
		output.method_71466("SnowGuardianSocialMoodUntil", snowGuardian$socialMoodUntil);
		output.method_71466("SnowGuardianNextBrokenHeart", snowGuardian$nextBrokenHeartTime);
		// The partner key is written only when a partner exists, so a missing key on load means no
		// partner.
		if (snowGuardian$socialPartner != null) {
			output.method_71473("SnowGuardianSocialPartner", class_4844.method_26275(snowGuardian$socialPartner));
		}
	}

	@Inject(method = "method_5749", at = @At("TAIL"))
	private void snowGuardian$loadSocialState(class_11368 input, CallbackInfo ci) {
		int mood = input.method_71424("SnowGuardianSocialMood", SNOW_GUARDIAN_MOOD_NORMAL);
		snowGuardian$socialMoodUntil = input.method_71425("SnowGuardianSocialMoodUntil", 0L);
		snowGuardian$nextBrokenHeartTime = input.method_71425("SnowGuardianNextBrokenHeart", 0L);
		// Missing keys fall back to normal mood, zero times and no partner.
		snowGuardian$socialPartner = input.method_71442("SnowGuardianSocialPartner").map(class_4844::method_26276).orElse(null);
		// The bonded flag is derived from the loaded partner rather than saved separately, so the
		// two cannot disagree after loading.
		this.field_6011.method_12778(SNOW_GUARDIAN$BONDED, snowGuardian$socialPartner != null);
		this.field_6011.method_12778(SNOW_GUARDIAN$SOCIAL_MOOD, Math.max(SNOW_GUARDIAN_MOOD_NORMAL, Math.min(SNOW_GUARDIAN_MOOD_MOURNING, mood)));
	}

	@Override
	public int snowGuardian$getSocialMood() {
		return this.field_6011.method_12789(SNOW_GUARDIAN$SOCIAL_MOOD);
	}

	@Override
	public long snowGuardian$getSocialMoodUntil() {
		return snowGuardian$socialMoodUntil;
	}

	@Override
	public void snowGuardian$setSocialMood(int mood, long untilGameTime) {
		int clamped = Math.max(SNOW_GUARDIAN_MOOD_NORMAL, Math.min(SNOW_GUARDIAN_MOOD_MOURNING, mood));
		this.field_6011.method_12778(SNOW_GUARDIAN$SOCIAL_MOOD, clamped);
		// Normal mood always stores expiry 0; other moods store the given time, with negatives
		// raised to 0.
		snowGuardian$socialMoodUntil = clamped == SNOW_GUARDIAN_MOOD_NORMAL ? 0L : Math.max(0L, untilGameTime);
	}

	@Override
	public UUID snowGuardian$getSocialPartner() {
		return snowGuardian$socialPartner;
	}

	@Override
	public void snowGuardian$setSocialPartner(UUID partner) {
		snowGuardian$socialPartner = partner;
		this.field_6011.method_12778(SNOW_GUARDIAN$BONDED, partner != null);
	}

	@Override
	public boolean snowGuardian$hasSocialPartner() {
		// Reads the synced flag rather than the UUID field, so it gives an answer wherever the
		// synced data is present, while the UUID itself is not part of the synced data.
		return this.field_6011.method_12789(SNOW_GUARDIAN$BONDED);
	}

	@Unique
	private void snowGuardian$updateRejectedSpeed() {
		class_1324 movement = this.method_5996(class_5134.field_23719);
		if (movement == null) {
			return;
		}
		// A rejected golem moves slower
		boolean rejected = snowGuardian$getSocialMood() == SNOW_GUARDIAN_MOOD_REJECTED;
		// Checking presence first means the modifier is added only while absent and removed only
		// while present.
		if (rejected && !movement.method_6196(SNOW_GUARDIAN$REJECTED_SLOW.comp_2447())) {
			movement.method_26835(SNOW_GUARDIAN$REJECTED_SLOW);
		} else if (!rejected && movement.method_6196(SNOW_GUARDIAN$REJECTED_SLOW.comp_2447())) {
			movement.method_6200(SNOW_GUARDIAN$REJECTED_SLOW.comp_2447());
		}
	}

	@Unique
	private void snowGuardian$tickBrokenHeartParticles(class_3218 level, long gameTime) {
		// The first call only schedules: nextInt(1001) adds 0 to 1000, so particles come 200 to
		// 1200 ticks later; with gameTime 1000 and a roll of 500 they are due at 1700. Because
		// this runs every 20 ticks, they appear at the first check at or after that time.
		if (snowGuardian$nextBrokenHeartTime <= 0L) {
			snowGuardian$nextBrokenHeartTime = gameTime + 200L + this.field_5974.method_43048(1001);
		} else if (gameTime >= snowGuardian$nextBrokenHeartTime) {
			level.method_65096(
					MourningParticles.BROKEN_HEART,
					this.method_23317(),
					this.method_23318() + 2.65D,
					this.method_23321(),
					6,
					0.42D,
					0.28D,
					0.42D,
					0.0D
			);
			// Later bursts come 8000 to 11000 ticks apart.
			snowGuardian$nextBrokenHeartTime = gameTime + 8000L + this.field_5974.method_43048(3001);
		}
	}
}
