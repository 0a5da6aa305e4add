// Stand-in for Minecraft's AbstractCauldronBlock (block/AbstractCauldronBlock).
package net.minecraft;

public class class_2275 extends class_2248 {
    public class_2275() {
        super();
    }
}
