/*
 * Keeps a snow golem walking toward the iron golem whose UUID it stores as its social partner
 * through GolemSocialAccess. method_6264 resolves and caches that partner, and starts only when
 * the snow golem's method_5968 is null and the partner is more than 7 blocks away. method_6266
 * ends the goal once the gap is 4 blocks or less, exceeds 48, the bond UUID changes, or the
 * partner is dead or removed. method_6268 re-paths at speed 0.9 on a tick countdown, and
 * method_6270 halts navigation and clears the cache.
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

public final class StayNearBondedGolemGoal extends class_1352 {
    private static final double START_FOLLOW_SQUARED = 7.0D * 7.0D;
    private static final double STOP_FOLLOW_SQUARED = 4.0D * 4.0D;
    private static final double MAX_PARTNER_RANGE_SQUARED = 48.0D * 48.0D;

    private final class_1473 snowGolem;
    private class_1439 partner;
    private int repathTicks;

    public StayNearBondedGolemGoal(class_1473 snowGolem) {
        this.snowGolem = snowGolem;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (snowGolem.method_5968() != null) {
            return false;
        }
        // The lookup is repeated on each start check, so a new or lost bond takes effect at the
        // next start attempt.
        partner = resolvePartner();
        return partner != null && snowGolem.method_5858(partner) > START_FOLLOW_SQUARED;
    }

    @Override
    public boolean method_6266() {
        // The gap between the 7-block start and 4-block stop distances keeps the goal from
        // flickering on and off at one distance.
        return snowGolem.method_5968() == null
                && partner != null
                && partner.method_5805()
                && !partner.method_31481()
                && isStillBonded()
                && snowGolem.method_5858(partner) > STOP_FOLLOW_SQUARED
                && snowGolem.method_5858(partner) <= MAX_PARTNER_RANGE_SQUARED;
    }

    @Override
    public void method_6269() {
        repathTicks = 0;
    }

    @Override
    public void method_6268() {
        // The post-decrement makes re-pathing happen every 11 ticks: the first tick paths and sets
        // 10, the counter then runs down to 0, and the next tick paths again.
        if (repathTicks-- <= 0) {
            repathTicks = 10;
            snowGolem.method_5942().method_6335(partner, 0.9D);
        }
    }

    @Override
    public void method_6270() {
        snowGolem.method_5942().method_6340();
        // Dropping the cached partner forces a fresh lookup on the next start check.
        partner = null;
    }

    private class_1439 resolvePartner() {
        // Only a class_3218 level can resolve the UUID here, so in any other level the goal never
        // starts.
        if (!(snowGolem.method_73183() instanceof class_3218 level)) {
            return null;
        }
        UUID partnerId = ((GolemSocialAccess) snowGolem).snowGuardian$getSocialPartner();
        if (partnerId == null) {
            return null;
        }
        class_1297 entity = level.method_66347(partnerId);
        // A UUID that resolves to a non-class_1439 entity, a dead or removed one, or one farther
        // than 48 blocks gives null.
        return entity instanceof class_1439 iron && iron.method_5805() && !iron.method_31481()
                && snowGolem.method_5858(iron) <= MAX_PARTNER_RANGE_SQUARED ? iron : null;
    }

    private boolean isStillBonded() {
        UUID partnerId = ((GolemSocialAccess) snowGolem).snowGuardian$getSocialPartner();
        // The goal stops if the stored UUID is cleared or now names a different entity, even while
        // the cached partner still lives.
        return partnerId != null && partnerId.equals(partner.method_5667());
    }
}
