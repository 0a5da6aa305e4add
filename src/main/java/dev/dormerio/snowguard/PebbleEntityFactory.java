/*
 * Entity-type factory for pebbles: each call returns a fresh PebbleProjectile built from the given
 * type and world.
 */
package dev.dormerio.snowguard;

import dev.dormerio.snowguard.entity.PebbleProjectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;

public final class PebbleEntityFactory implements class_1299.class_4049 {
    @Override
    public class_1297 create(class_1299 type, class_1937 world) {
        return new PebbleProjectile(type, world);
    }
}
