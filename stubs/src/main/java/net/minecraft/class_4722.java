// Stand-in for Minecraft's TexturedRenderLayers (client/render/TexturedRenderLayers): the atlases and the chest sprites.
package net.minecraft;

public final class class_4722 {
    public static final class_2960 field_21709 = class_2960.method_60656("textures/atlas/chest.png"); // CHEST_ATLAS_TEXTURE
    public static final class_2960 BLOCK_ATLAS_TEXTURE = class_2960.method_60656("textures/atlas/blocks.png");
    public static final class_2960 ITEM_ATLAS_TEXTURE = class_2960.method_60656("textures/atlas/items.png");
    public static final class_2960 PARTICLE_ATLAS_TEXTURE = class_2960.method_60656("textures/atlas/particles.png");

    private class_4722() {
    }

    /** The chest sprite for a chest of this kind and half: entity/chest/<kind>[_left|_right] on the chest atlas. */
    public static class_4730 method_24062(class_11959.class_11960 variant, class_2745 type) {
        String base = switch (variant) {
            case TRAPPED -> "trapped";
            case CHRISTMAS -> "christmas";
            case ENDER_CHEST -> "ender";
            default -> "normal";
        };
        String suffix = variant == class_11959.class_11960.ENDER_CHEST || type == class_2745.field_12569 ? ""
                : type == class_2745.field_12574 ? "_left" : "_right";
        return new class_4730(field_21709, class_2960.method_60656("entity/chest/" + base + suffix));
    }
}
