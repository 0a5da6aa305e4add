// Stand-in for Minecraft's PowderSnowBlock (block/PowderSnowBlock): sinks those who can't walk on it.
package net.minecraft;

public class class_5635 extends class_2248 {
    public class_5635() {
        super();
        noCollision();
    }

    public static boolean method_32355(class_1297 entity) {
        // Boots only; the game also lets types in its walkable-mobs tag walk.
        return entity instanceof class_1309 living && class_2960.method_60656("leather_boots").equals(class_7923.field_41178.method_10221(living.method_6118(class_1304.field_6166).method_7909()));
    }

    @Override
    public class_265 getCollisionShape(class_2680 state, class_1297 entity) {
        return entity != null && method_32355(entity) ? class_265.FULL_CUBE : class_265.EMPTY;
    }
}
