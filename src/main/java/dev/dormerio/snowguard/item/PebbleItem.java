/*
 * Defines a throwable pebble item. Using it plays two sounds, and on the server it spawns one or
 * more pebble projectiles and takes ammo from the held stack. A second factory method builds the
 * same projectile from a bare position and stack, and the tooltip lists any potion effects the
 * stack carries before a fixed hint line.
 */
package dev.dormerio.snowguard.item;

import dev.dormerio.snowguard.entity.PebbleProjectile;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1844;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.class_9463;

public final class PebbleItem extends class_1792 implements class_9463 {
    public PebbleItem(class_1792.class_1793 properties) {
        super(properties);
    }

    public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Both sounds are requested before the server check. Pitch is 0.82 plus a random float
        // scaled by 0.12, so each throw sounds slightly different.
        level.method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14873,
                class_3419.field_15248,
                0.55F,
                0.82F + level.method_8409().method_43057() * 0.12F
        );
        // This is a quieter, higher layer, with volume 0.28 and pitch 1.35 plus a random float
        // scaled by 0.16.
        level.method_43128(
                null,
                player.method_23317(),
                player.method_23318(),
                player.method_23321(),
                class_3417.field_14658,
                class_3419.field_15248,
                0.28F,
                1.35F + level.method_8409().method_43057() * 0.16F
        );

        // Spawning and ammo use happen only on the server level; a client call goes straight to
        // the statistic and the result.
        if (level instanceof class_3218 serverLevel) {
            // Math.max keeps at least one pebble even if the enchantment helper returns zero or
            // less from its base of 1.
            int projectileCount = Math.max(1, class_1890.method_60119(serverLevel, stack, player, 1));
            float spread = class_1890.method_60118(serverLevel, stack, player, 10.0F);
            for (int i = 0; i < projectileCount; i++) {
                // Offsets centre the volley on the aim. With 3 pebbles and spread 10, i = 0, 1, 2
                // gives -10, 0 and 10; with 2 pebbles it gives -5 and 5.
                float offset = projectileCount == 1 ? 0.0F : (i - (projectileCount - 1) / 2.0F) * spread;
                PebbleProjectile projectile = new PebbleProjectile(serverLevel, player, stack);
                // The offset is added only to the second rotation angle, which fans the pebbles
                // sideways.
                projectile.method_24919(player, player.method_36455(), player.method_36454() + offset, 0.0F, 1.3F, 2.75F);
                serverLevel.method_8649(projectile);
            }

            int infinityLevel = class_1890.method_8225(serverLevel.method_30349()
                    .method_30530(class_7924.field_41265)
                    .method_46747(class_1893.field_9125), stack);
            // Any infinity level above zero makes the throw free. Otherwise the helper's amount,
            // starting from 1, is clamped so it is never negative.
            int used = infinityLevel > 0 ? 0 : Math.max(0, class_1890.method_60129(serverLevel, stack, stack, 1));
            stack.method_57008(used, player);
        }

        player.method_7259(class_3468.field_15372.method_14956(this));
        return class_1269.field_5812;
    }

    /**
     * Builds a pebble at the position's coordinates with no player shooter, unlike the use method,
     * which passes the player.
     */
    public class_1676 method_58648(class_1937 level, class_2374 position, class_1799 stack, class_2350 direction) {
        return new PebbleProjectile(level, position.method_10216(), position.method_10214(), position.method_10215(), stack);
    }

    public class_9463.class_9464 method_58653() {
        return class_9463.class_9464.method_58663()
                .method_58669(1.2F)
                .method_58665(5.0F)
                .method_58664();
    }

    public void method_67187(
            class_1799 stack,
            class_1792.class_9635 context,
            class_10712 display,
            Consumer<class_2561> tooltip,
            class_1836 flag
    ) {
        // Potion contents are optional. When present, their effects are listed with 0.125 passed
        // as the scale, and the gray hint line is then always added.
        class_1844 potionContents = stack.method_58694(class_9334.field_49651);
        if (potionContents != null) {
            class_1844.method_8065(potionContents.method_57397(), tooltip, 0.125F, context.method_59531());
        }
        tooltip.accept(class_2561.method_43471("tooltip.snow_golem_guardian.pebble.1").method_27692(class_124.field_1080));
    }
}
