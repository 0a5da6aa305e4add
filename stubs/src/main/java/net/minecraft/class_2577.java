// Stand-in for Minecraft's CarpetBlock (block/CarpetBlock): a thin covering.
package net.minecraft;

public class class_2577 extends class_2248 {
    public class_2577() {
        super();
        shape(class_265.cuboid(0.0D, 0.0D, 0.0D, 1.0D, 0.0625D, 1.0D));
    }
}
