/*
 * Gives each class_1473 entity a social mood, an expiry game time for that mood and an optional
 * partner UUID, all read and written through GolemSocialAccess. The mood is kept in the entity's
 * field_6011 data tracker, while the expiry and partner are plain fields. On the server, a
 * periodic check asks GolemMourningSavedData for a mourning end time: a future time forces the
 * mourning mood, and an expired mood falls back to normal. All three values are written with the
 * entity's save data and restored, with clamping, when it is read back.
 */
package dev.dormerio.snowguard.mixin;

import dev.dormerio.snowguard.GolemSocialAccess;
import dev.dormerio.snowguard.social.GolemMourningSavedData;

import java.util.UUID;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1299;
import net.minecraft.class_1427;
import net.minecraft.class_1473;
import net.minecraft.class_1937;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_4844;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1473.class)
public abstract class SnowGolemSocialMixin extends class_1427 implements GolemSocialAccess {
    @Unique
    private static final class_2940<Integer> SNOW_GUARDIAN$SOCIAL_MOOD = class_2945.method_12791(class_1473.class, class_2943.field_13327);

    @Unique
    private long snowGuardian$socialMoodUntil;

    @Unique
    private UUID snowGuardian$socialPartner;

    protected SnowGolemSocialMixin(class_1299<? extends class_1427> type, class_1937 level) {
        super(type, level);
    }

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void snowGuardian$defineSocialData(class_2945.class_9222 builder, CallbackInfo ci) {
        // Gives the tracked key its starting value of NORMAL, so method_12789 has a value to
        // return before any setter or load has run.
        builder.method_56912(SNOW_GUARDIAN$SOCIAL_MOOD, SNOW_GUARDIAN_MOOD_NORMAL);
    }

    @Inject(method = "method_6007", at = @At("TAIL"))
    private void snowGuardian$tickSocialMood(CallbackInfo ci) {
        // Leaves when method_8608 is true, which also guards the class_3218 cast below, and
        // otherwise runs only when field_6012 is a multiple of 20.
        if (method_73183().method_8608() || field_6012 % 20 != 0) return;
        class_3218 serverLevel = (class_3218) method_73183();
        long gameTime = serverLevel.method_75260();
        long mourningUntil = GolemMourningSavedData.get(serverLevel).consumeMourning(method_5667(), gameTime);
        // A future mourning time overrides whatever mood is set and clears the partner; with
        // gameTime 1000 and mourningUntil 1600 the mood becomes MOURNING until 1600, while a
        // result of 1000 or less falls through.
        if (mourningUntil > gameTime) {
            snowGuardian$socialPartner = null;
            snowGuardian$setSocialMood(SNOW_GUARDIAN_MOOD_MOURNING, mourningUntil);
            return;
        }
        // The 0 passed here has no effect, since the setter stores an expiry of 0 for NORMAL
        // anyway.
        if (snowGuardian$getSocialMood() != SNOW_GUARDIAN_MOOD_NORMAL && snowGuardian$socialMoodUntil <= gameTime)
            snowGuardian$setSocialMood(SNOW_GUARDIAN_MOOD_NORMAL, 0L);
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void snowGuardian$saveSocialState(class_11372 output, CallbackInfo ci) {
        output.method_71465("SnowGuardianSocialMood", snowGuardian$getSocialMood());
        output.method_71466("SnowGuardianSocialMoodUntil", snowGuardian$socialMoodUntil);
        // The partner key is written only when a partner exists, so a load that finds no such key
        // restores null.
        if (snowGuardian$socialPartner != null)
            output.method_71473("SnowGuardianSocialPartner", class_4844.method_26275(snowGuardian$socialPartner));
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void snowGuardian$loadSocialState(class_11368 input, CallbackInfo ci) {
        int mood = input.method_71424("SnowGuardianSocialMood", SNOW_GUARDIAN_MOOD_NORMAL);
        snowGuardian$socialMoodUntil = input.method_71425("SnowGuardianSocialMoodUntil", 0L);
        snowGuardian$socialPartner = input.method_71442("SnowGuardianSocialPartner").map(class_4844::method_26276).orElse(null);
        // The loaded mood is clamped as in the setter, so a stored value above MOURNING becomes
        // MOURNING; the expiry is kept as read, without the setter's zeroing.
        field_6011.method_12778(SNOW_GUARDIAN$SOCIAL_MOOD, Math.max(SNOW_GUARDIAN_MOOD_NORMAL, Math.min(SNOW_GUARDIAN_MOOD_MOURNING, mood)));
    }

    @Override
    public int snowGuardian$getSocialMood() {
        return field_6011.method_12789(SNOW_GUARDIAN$SOCIAL_MOOD);
    }

    @Override
    public long snowGuardian$getSocialMoodUntil() {
        return snowGuardian$socialMoodUntil;
    }

    @Override
    public void snowGuardian$setSocialMood(int mood, long untilGameTime) {
        int clamped = Math.max(SNOW_GUARDIAN_MOOD_NORMAL, Math.min(SNOW_GUARDIAN_MOOD_MOURNING, mood));
        field_6011.method_12778(SNOW_GUARDIAN$SOCIAL_MOOD, clamped);
        // An expiry is kept only for a non-normal mood: NORMAL always stores 0, and a negative
        // time becomes 0.
        snowGuardian$socialMoodUntil = clamped == SNOW_GUARDIAN_MOOD_NORMAL ? 0L : Math.max(0L, untilGameTime);
    }

    @Override
    public UUID snowGuardian$getSocialPartner() {
        return snowGuardian$socialPartner;
    }

    @Override
    public void snowGuardian$setSocialPartner(UUID partner) {
        // The partner is stored as given, with no checks; passing null clears it.
        snowGuardian$socialPartner = partner;
    }
}
