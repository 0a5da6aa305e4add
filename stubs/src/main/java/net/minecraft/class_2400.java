// Stand-in for Minecraft's SimpleParticleType (particle/SimpleParticleType).
package net.minecraft;

/** A particle type with no options, so also the particle effect itself. */
public class class_2400 extends class_2396 implements class_2394 {
    public class_2400(boolean alwaysShow) {
        super(alwaysShow);
    }

    public class_2400 method_10295() {
        return this;
    }
}
