/*
 * Defines a bag item whose tier values are chosen by comparing this instance against the item
 * constants held in SnowGolemGuardian, and which adds one translated tooltip line. The constructor
 * passes the properties to the base class and keeps the dyeable flag; each tier lookup falls
 * through to a default for any instance it does not list.
 */
package dev.dormerio.snowguard.item;

import dev.dormerio.snowguard.SnowGolemGuardian;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class SnowGolemBagItem extends class_1792 {
    private final boolean dyeable;

    public SnowGolemBagItem(class_1792.class_1793 properties, boolean dyeable, class_1741 ignoredMaterial) {
        super(properties);
        this.dyeable = dyeable;
    }

    /**
     * Checks the tiers in order and returns the first match; an instance matching none of the
     * four, such as DIAMOND_SNOW_GOLEM_BAG, gets 8.
     */
    private int armor() {
        if (this == SnowGolemGuardian.SNOW_GOLEM_BAG) {
            return 3;
        }
        if (this == SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG) {
            return 5;
        }
        if (this == SnowGolemGuardian.IRON_SNOW_GOLEM_BAG) {
            return 6;
        }
        if (this == SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG) {
            return 5;
        }
        return 8;
    }

    /**
     * Only the diamond and netherite bags get toughness; every other instance yields 0.
     */
    private float toughness() {
        if (this == SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG) {
            return 2.0F;
        }
        if (this == SnowGolemGuardian.NETHERITE_SNOW_GOLEM_BAG) {
            return 3.0F;
        }
        return 0.0F;
    }

    /**
     * The default of 50 covers the netherite bag and any unmatched instance; for example, the iron
     * bag returns 30.
     */
    private int resiliencePercent() {
        if (this == SnowGolemGuardian.SNOW_GOLEM_BAG) {
            return 25;
        }
        if (this == SnowGolemGuardian.COPPER_SNOW_GOLEM_BAG) {
            return 25;
        }
        if (this == SnowGolemGuardian.IRON_SNOW_GOLEM_BAG) {
            return 30;
        }
        if (this == SnowGolemGuardian.GOLDEN_SNOW_GOLEM_BAG) {
            return 25;
        }
        if (this == SnowGolemGuardian.DIAMOND_SNOW_GOLEM_BAG) {
            return 45;
        }
        return 50;
    }

    /**
     * Ignores the stack, context, display and flag, and always appends the same single translated
     * line.
     */
    public void method_67187(
            class_1799 stack,
            class_1792.class_9635 context,
            class_10712 display,
            Consumer<class_2561> tooltip,
            class_1836 flag
    ) {
        tooltip.accept(class_2561.method_43471("tooltip.snow_golem_guardian.bag.1")
                .method_27692(class_124.field_1080));
    }
}
