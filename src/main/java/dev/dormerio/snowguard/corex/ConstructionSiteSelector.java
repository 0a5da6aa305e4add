/*
 * Picks numbered build sites ahead of a door. find scans a square of columns around the block
 * outside the door and sorts them nearest first. It keeps each column that has a dry standable
 * spot, room for a builder beside it and no earlier site within one block, then returns the
 * ordinal-th of those not occupied by a live community member.
 */
package dev.dormerio.snowguard.corex;

import dev.dormerio.snowguard.GolemCommunity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2382;
import net.minecraft.class_3218;

/**
 * Picks the spots in front of a tannery door where the leatherworker builds its snow golems.
 */
public final class ConstructionSiteSelector {
    /**
     * Half-width of the scanned square, so 13 by 13 columns centred on the block outside the door.
     */
    private static final int RADIUS = 6;
    private static final int[] HEIGHTS = { 0, -1, 1, -2 };
    private static final int[] STEPS = { 0, -1, 1 };

    private ConstructionSiteSelector() {
    }

    /**
     * Gives null for a null level, door or outside, for a negative ordinal, or when there are too
     * few free sites. A null chest blocks no column, and a null excluded exempts no entity.
     */
    public static class_2338 find(class_3218 level, class_2338 door, class_2338 outside, class_2338 chest,
                                  int ordinal, UUID excluded) {
        if (level == null || door == null || outside == null || ordinal < 0) return null;
        // Outward unit step: door (10,64,10) with outside (10,64,11) gives outX 0 and outZ 1.
        int outX = Integer.signum(outside.method_10263() - door.method_10263());
        int outZ = Integer.signum(outside.method_10260() - door.method_10260());
        List<class_2338> columns = new ArrayList<>();
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                class_2338 column = new class_2338(outside.method_10263() + dx, door.method_10264(),
                    outside.method_10260() + dz);
                // Distance past the door's line. In that example a column at z 9 gives -1 and is
                // dropped, while one at z 12 gives 2 and is kept.
                int ahead = (column.method_10263() - door.method_10263()) * outX
                    + (column.method_10260() - door.method_10260()) * outZ;
                if (ahead >= 1 && !sameColumn(column, outside) && !sameColumn(column, chest)) columns.add(column);
            }
        }
        // Ties break on x and then z, so (9,11), (10,12) and (11,11), which all lie at distance 1
        // in that example, come in that order.
        columns.sort(Comparator.comparingInt((class_2338 column) -> distanceSq(column, outside))
            .thenComparingInt(class_2382::method_10263)
            .thenComparingInt(class_2382::method_10260));

        List<class_2338> sites = new ArrayList<>();
        int free = 0;
        for (class_2338 column : columns) {
            class_2338 site = buildableSpot(level, column);
            // Spacing is checked against every site listed so far, occupied ones included, so no
            // two sites are within one block of each other on both x and z.
            if (site == null || !hasBuilderStand(level, site) || touchesAny(site, sites)) continue;
            sites.add(site);
            // The post-increment compares before counting, so ordinal 0 returns the first free
            // site and ordinal 1 the second.
            if (isUnoccupied(level, site, excluded) && free++ == ordinal) return site;
        }
        return null;
    }

    /**
     * Returns the first height offset whose spot is open over a floor and holds no fluid at the
     * feet or head. Returns null when none of the four offsets works.
     */
    private static class_2338 buildableSpot(class_3218 level, class_2338 column) {
        for (int offset : HEIGHTS) {
            class_2338 spot = column.method_10069(0, offset, 0);
            if (isOpenOverFloor(level, spot)
                && level.method_8316(spot).method_15769()
                && level.method_8316(spot.method_10084()).method_15769()) return spot;
        }
        return null;
    }

    /**
     * True when any horizontal neighbour, at the same level or one block lower or higher, is open
     * over a floor.
     */
    private static boolean hasBuilderStand(class_3218 level, class_2338 site) {
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 beside = site.method_10093(direction);
            for (int step : STEPS) {
                if (isOpenOverFloor(level, beside.method_10069(0, step, 0))) return true;
            }
        }
        return false;
    }

    private static boolean isOpenOverFloor(class_3218 level, class_2338 feet) {
        return level.method_8320(feet).method_45474()
            && level.method_8320(feet.method_10084()).method_45474()
            && !level.method_8320(feet.method_10074()).method_26220(level, feet.method_10074()).method_1110();
    }

    /**
     * The box spans the site and the block above it. The entity whose UUID equals excluded does
     * not count as occupying it.
     */
    private static boolean isUnoccupied(class_3218 level, class_2338 site, UUID excluded) {
        class_238 space = new class_238(site).method_991(new class_238(site.method_10084()));
        return level.method_8390(class_1309.class, space, entity -> GolemCommunity.isMember(entity)
                && entity.method_5805() && !entity.method_5667().equals(excluded)).isEmpty();
    }

    private static boolean touchesAny(class_2338 site, List<class_2338> sites) {
        for (class_2338 other : sites) {
            if (Math.abs(other.method_10263() - site.method_10263()) <= 1
                && Math.abs(other.method_10260() - site.method_10260()) <= 1) return true;
        }
        return false;
    }

    private static boolean sameColumn(class_2338 a, class_2338 b) {
        return b != null && a.method_10263() == b.method_10263() && a.method_10260() == b.method_10260();
    }

    private static int distanceSq(class_2338 a, class_2338 b) {
        int dx = a.method_10263() - b.method_10263();
        int dz = a.method_10260() - b.method_10260();
        return dx * dx + dz * dz;
    }
}
