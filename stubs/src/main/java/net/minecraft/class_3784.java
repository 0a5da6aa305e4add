// Stand-in for Minecraft's StructurePoolElement (structure/pool/StructurePoolElement).
package net.minecraft;

public abstract class class_3784 {
    public abstract void generate(class_5281 world, class_2338 pos, class_2470 rotation, class_3341 box);
}
