// Stand-in for Minecraft's SpriteBillboardParticle (client/particle/SpriteBillboardParticle): a particle drawn as one sprite.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected class_1058 sprite;
    /**
     * Fixed at 0.1 here, while the game's particle starts with a random scale around it.
     */
    protected float scale = 0.1F;

    protected class_4003(class_638 world, double x, double y, double z, class_1058 sprite) {
        super(world, x, y, z);
        this.sprite = sprite;
    }

    protected class_4003(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, class_1058 sprite) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.sprite = sprite;
    }

    public class_1058 getSprite() {
        return sprite;
    }

    public float getScale() {
        return scale;
    }
}
