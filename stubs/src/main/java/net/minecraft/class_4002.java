// Stand-in for Minecraft's SpriteProvider (client/particle/SpriteProvider): the sprites a kind of particle is drawn with.
package net.minecraft;

public interface class_4002 {
    /** The sprite for this point of the particle's life. */
    class_1058 getSprite(int age, int maxAge);

    class_1058 getSprite(class_5819 random);
}
