// Stand-in for Minecraft's StructureWorldAccess (world/StructureWorldAccess): the world as structure generation sees it.
package net.minecraft;

public interface class_5281 {
    class_2680 method_8320(class_2338 pos);
    class_2586 method_8321(class_2338 pos);
    boolean method_8652(class_2338 pos, class_2680 state, int flags);
    boolean method_8649(class_1297 entity);
    class_1266 method_8404(class_2338 pos);
    class_3218 method_8410();
    class_5819 method_8409();
}
