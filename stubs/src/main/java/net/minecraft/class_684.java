// Stand-in for Minecraft's EmotionParticle (client/particle/EmotionParticle): a heart (or angry cloud) that floats up above a mob.
package net.minecraft;

public class class_684 extends class_4003 {
    protected class_684(class_638 world, double x, double y, double z, class_1058 sprite) {
        super(world, x, y, z, 0.0D, 0.0D, 0.0D, sprite);
        this.velocityMultiplier = 0.86F;
        this.velocityX *= 0.01D;
        this.velocityY *= 0.01D;
        this.velocityZ *= 0.01D;
        this.velocityY += 0.1D;
        this.scale *= 1.5F;
        this.maxAge = 16;
    }

    /** HeartFactory: a heart half a block above where it is sent, with a sprite of its sprite set. */
    public static class class_686 implements class_707<class_2400> {
        private final class_4002 spriteProvider;

        public class_686(class_4002 spriteProvider) {
            this.spriteProvider = spriteProvider;
        }

        @Override
        public class_703 createParticle(class_2400 type, class_638 world, double x, double y, double z, double velocityX, double velocityY,
                double velocityZ, class_5819 random) {
            return new class_684(world, x, y + 0.5D, z, spriteProvider.getSprite(random));
        }
    }
}
