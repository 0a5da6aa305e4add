// Stand-in for Minecraft's ChestBlockEntity (block/entity/ChestBlockEntity): 27 slots and a lid opened through block events.
package net.minecraft;

public class class_2595 extends class_2624 {
    private int openCount;
    private final class_5561 viewers = new class_5561() {
        // Opening and closing play no sound in this stub, unlike Minecraft, whose chest plays its
        // open and close sounds here.
        @Override protected void onContainerOpen(class_1937 world, class_2338 pos, class_2680 state) { }
        @Override protected void onContainerClose(class_1937 world, class_2338 pos, class_2680 state) { }
        @Override protected void onViewerCountUpdate(class_1937 world, class_2338 pos, class_2680 state, int oldCount, int newCount) {
            world.method_8427(pos, state.method_26204(), 1, newCount);
        }
    };

    public class_2595(class_2338 pos, class_2680 state) {
        super(pos, state, 27);
    }

    @Override
    public boolean method_11004(int type, int data) {
        if (type != 1) return false;
        openCount = data;
        return true;
    }

    /** Whether the lid is open, as the last block event left it. */
    public boolean isLidOpen() { return openCount > 0; }

    @Override public void method_5432(class_11565 user) { viewers.open(user, method_10997(), method_11016(), method_11010()); }
    @Override public void method_5435(class_11565 user) { viewers.close(user, method_10997(), method_11016(), method_11010()); }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
    }
}
