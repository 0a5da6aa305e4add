// Stand-in for Minecraft's EnchantmentHelper (enchantment/EnchantmentHelper).
package net.minecraft;

import java.util.Map;

public final class class_1890 {
    private class_1890() {
    }

    /** The level of the enchantment on the stack, 0 if it has none. */
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        Map<class_6880<class_1887>, Integer> levels = stack.method_57824(class_9334.ENCHANTMENTS);
        if (levels == null) return 0;
        for (Map.Entry<class_6880<class_1887>, Integer> entry : levels.entrySet()) {
            if (entry.getKey().equals(enchantment)
                    || enchantment.method_40230().map(key -> entry.getKey().method_40225(key)).orElse(false)) {
                return entry.getValue();
            }
        }
        return 0;
    }

    private static int level(class_5321<class_1887> key, class_1799 stack) {
        Map<class_6880<class_1887>, Integer> levels = stack.method_57824(class_9334.ENCHANTMENTS);
        if (levels == null) return 0;
        for (Map.Entry<class_6880<class_1887>, Integer> entry : levels.entrySet()) {
            if (entry.getKey().method_40225(key)) return entry.getValue();
        }
        return 0;
    }

    /** How many projectiles one shot fires: the base count, two more per level of Multishot. */
    public static int method_60119(class_3218 world, class_1799 stack, class_1297 user, int baseCount) {
        return baseCount + 2 * level(class_1893.MULTISHOT, stack);
    }

    /** The spread (degrees) between the projectiles of one shot. */
    public static float method_60118(class_3218 world, class_1799 stack, class_1297 user, float baseSpread) {
        // Unlike the game, enchantments add no spread here.
        return baseSpread;
    }

    /** How many items one shot uses up. */
    public static int method_60129(class_3218 world, class_1799 weapon, class_1799 projectile, int baseAmmoUse) {
        // Unlike the game, enchantments such as Infinity cannot lower this.
        return baseAmmoUse;
    }
}
