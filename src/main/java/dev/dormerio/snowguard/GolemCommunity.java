package dev.dormerio.snowguard;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1439;
import net.minecraft.class_1473;
import net.minecraft.class_1646;
import net.minecraft.class_1676;

/**
 * Runtime community membership for the entities that guardians can back up:
 * iron golems, snow golems and villagers.
 */
public final class GolemCommunity {
    private GolemCommunity() {
    }

    public static boolean isMember(class_1297 entity) {
        return entity instanceof class_1473 || entity instanceof class_1439 || entity instanceof class_1646;
    }

    public static boolean areAllies(class_1297 first, class_1297 second) {
        return first != null && second != null && first != second && isMember(first) && isMember(second);
    }

    /** Normalizes common projectile/direct damage causes to the responsible entity. */
    public static class_1297 responsibleAttacker(class_1282 source) {
        class_1297 attacker = source.method_5529();
        if (attacker != null) return attacker;
        class_1297 direct = source.method_5526();
        if (direct instanceof class_1676 projectile) return projectile.method_24921();
        return direct;
    }

}
