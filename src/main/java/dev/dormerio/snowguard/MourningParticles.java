/*
 * Registers one simple particle type, "broken_heart", in class_7923.field_41180.
 */
package dev.dormerio.snowguard;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

/** Particle types registered at startup. */
public final class MourningParticles implements ModInitializer {
    /**
     * Registration happens in the static initializer when the class loads, which is why
     * onInitialize can stay empty.
     */
    public static final class_2400 BROKEN_HEART = class_2378.method_10230(
            class_7923.field_41180,
            SnowGolemGuardian.id("broken_heart"),
            FabricParticleTypes.simple());

    @Override
    public void onInitialize() {
    }
}
