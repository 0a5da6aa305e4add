// Stand-in for Minecraft's FuzzyTargeting (entity/ai/FuzzyTargeting): a standable spot within range, toward a point.
package net.minecraft;

public final class class_5534 {
    private class_5534() {
    }

    /**
     * Takes the one spot straight toward the point, nearest in height first, while the game tries
     * random spots biased toward it.
     */
    public static class_243 method_31528(class_1314 mob, int horizontalRange, int verticalRange, class_243 end) {
        class_243 from = mob.method_73189();
        class_243 delta = end.subtract(from);
        double length = Math.sqrt(delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350);
        double reach = Math.min(length, horizontalRange);
        if (length < 1.0E-4D) return null;
        double x = from.field_1352 + delta.field_1352 / length * reach;
        double z = from.field_1350 + delta.field_1350 / length * reach;
        class_1937 world = mob.method_73183();
        class_2338 base = class_2338.method_49637(x, from.field_1351, z);
        for (int dy = 0; dy <= verticalRange; dy++) {
            for (int sign : new int[] {1, -1}) {
                class_2338 feet = base.method_10069(0, dy * sign, 0);
                if (world.isStandable(feet)) return new class_243(feet.method_10263() + 0.5D, feet.method_10264(), feet.method_10260() + 0.5D);
            }
        }
        return null;
    }
}
