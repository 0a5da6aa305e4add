// Stand-in for Minecraft's ShulkerBoxBlockEntity (block/entity/ShulkerBoxBlockEntity): 27 slots and a lid opened through block events.
package net.minecraft;

public class class_2627 extends class_2624 {
    private int openCount;
    private final java.util.Set<class_11565> viewers = new java.util.HashSet<>();

    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state, 27);
    }

    @Override
    public boolean method_11004(int type, int data) {
        if (type != 1) return false;
        openCount = data;
        return true;
    }

    public boolean isLidOpen() { return openCount > 0; }

    /**
     * No sound or game event here, and spectators count as viewers, unlike Minecraft's shulker
     * box.
     */
    @Override public void method_5432(class_11565 user) { if (viewers.add(user)) method_10997().method_8427(method_11016(), method_11010().method_26204(), 1, viewers.size()); }
    @Override public void method_5435(class_11565 user) { if (viewers.remove(user)) method_10997().method_8427(method_11016(), method_11010().method_26204(), 1, viewers.size()); }
}
