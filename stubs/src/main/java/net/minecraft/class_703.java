// Stand-in for Minecraft's Particle (client/particle/Particle): a short-lived thing in the client world that moves and ages.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 world;
    protected double x;
    protected double y;
    protected double z;
    protected double velocityX;
    protected double velocityY;
    protected double velocityZ;
    protected int age;
    protected int maxAge;
    protected float gravityStrength;
    protected float velocityMultiplier = 0.98F;
    protected float red = 1.0F;
    protected float green = 1.0F;
    protected float blue = 1.0F;
    protected float alpha = 1.0F;
    private boolean dead;

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxAge = (int) (4.0F / (world.method_8409().method_43057() * 0.9F + 0.1F));
    }

    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this(world, x, y, z);
        // Velocity is kept as given; Minecraft's Particle adds random spread to it and rescales
        // it.
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
    }

    public void tick() {
        if (age++ >= maxAge) {
            markDead();
            return;
        }
        velocityY -= 0.04D * gravityStrength;
        // Moves without collision; Minecraft moves through the world's blocks and slows a particle
        // on the ground.
        x += velocityX;
        y += velocityY;
        z += velocityZ;
        velocityX *= velocityMultiplier;
        velocityY *= velocityMultiplier;
        velocityZ *= velocityMultiplier;
    }

    public void markDead() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }

}
