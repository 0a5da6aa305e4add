// Stand-in for Minecraft's BarrelBlock (block/BarrelBlock).
package net.minecraft;

public class class_3708 extends class_2248 {
    public static final class_2754<class_2350> field_18005 = class_2754.method_11850("facing", class_2350.class);
    public static final class_2746 field_18006 = class_2746.method_11825("open");

    public class_3708() {
        super(field_18005, field_18006);
        blockEntity(class_3719::new);
    }
}
