/*
 * Keeps an iron golem walking toward the snow golem whose UUID it stores as its social partner
 * through GolemSocialAccess. method_6264 looks the partner up, caches it in partner, and starts
 * only when the iron golem's method_5968 is null and the partner is more than 7 blocks away.
 * method_6266 keeps the goal running until the gap closes to 4 blocks, grows past 96, the stored
 * partner UUID changes, or the partner is dead or removed. While it runs, method_6268 re-paths
 * toward partner, and method_6270 halts navigation and drops the cached partner.
 */
package dev.dormerio.snowguard.ai;

import dev.dormerio.snowguard.GolemSocialAccess;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1352;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_3218;

public final class IronGolemFollowBondedSnowGolemGoal extends class_1352 {
    private static final double START_FOLLOW_SQUARED = 7.0D * 7.0D;
    private static final double STOP_FOLLOW_SQUARED = 4.0D * 4.0D;
    private static final double MAX_PARTNER_RANGE_SQUARED = 96.0D * 96.0D;

    private final class_1439 ironGolem;
    private class_1473 partner;
    private int repathTicks;

    public IronGolemFollowBondedSnowGolemGoal(class_1439 ironGolem) {
        this.ironGolem = ironGolem;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (ironGolem.method_5968() != null) {
            return false;
        }
        // Re-resolved on every start check and cached, because method_6266 and method_6268 use
        // this field without looking the partner up again.
        partner = resolvePartner();
        return partner != null && ironGolem.method_5858(partner) > START_FOLLOW_SQUARED;
    }

    @Override
    public boolean method_6266() {
        // The 7-block start and 4-block stop distances leave a band, so the goal does not start
        // and stop on alternate ticks around one distance.
        return ironGolem.method_5968() == null
                && partner != null
                && partner.method_5805()
                && !partner.method_31481()
                && isStillBonded()
                && ironGolem.method_5858(partner) > STOP_FOLLOW_SQUARED
                && ironGolem.method_5858(partner) <= MAX_PARTNER_RANGE_SQUARED;
    }

    @Override
    public void method_6269() {
        repathTicks = 0;
    }

    @Override
    public void method_6268() {
        // The counter is decremented after the test, so paths are re-issued every 11 ticks.
        // Starting from 0, the first tick paths and sets 10, then 10..1 count down without
        // pathing, and the twelfth tick paths again.
        if (repathTicks-- <= 0) {
            repathTicks = 10;
            ironGolem.method_5942().method_6335(partner, 0.75D);
        }
    }

    @Override
    public void method_6270() {
        ironGolem.method_5942().method_6340();
        // Cleared so a stale entity is never reused; the next start check must resolve the partner
        // afresh.
        partner = null;
    }

    private class_1473 resolvePartner() {
        // Only a class_3218 level can look entities up by UUID here, so in any other level the
        // goal never starts.
        if (!(ironGolem.method_73183() instanceof class_3218 level)) {
            return null;
        }
        UUID partnerId = ((GolemSocialAccess) ironGolem).snowGuardian$getSocialPartner();
        if (partnerId == null) {
            return null;
        }
        class_1297 entity = level.method_66347(partnerId);
        // The UUID may resolve to an entity of another type, or to one out of range, and both
        // cases give null.
        return entity instanceof class_1473 snow && snow.method_5805() && !snow.method_31481()
                && ironGolem.method_5858(snow) <= MAX_PARTNER_RANGE_SQUARED ? snow : null;
    }

    private boolean isStillBonded() {
        UUID partnerId = ((GolemSocialAccess) ironGolem).snowGuardian$getSocialPartner();
        // If the stored partner UUID has been cleared or now points at another entity, the goal
        // stops even though the cached partner is still alive.
        return partnerId != null && partnerId.equals(partner.method_5667());
    }
}
