// Stand-in for Minecraft's DyedColorComponent (component/type/DyedColorComponent).
package net.minecraft;

import com.mojang.serialization.Codec;

public record class_9282(int rgb) {
    public static final Codec<class_9282> CODEC = Codec.INT.xmap(class_9282::new, class_9282::rgb);

    /** The stack's dye colour with full alpha, or {@code defaultColor} if it is not dyed. */
    public static int method_57470(class_1799 stack, int defaultColor) {
        class_9282 dyed = stack.method_57824(class_9334.DYED_COLOR);
        return dyed != null ? 0xFF000000 | dyed.rgb : defaultColor;
    }
}
