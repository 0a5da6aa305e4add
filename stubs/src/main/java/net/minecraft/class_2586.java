// Stand-in for Minecraft's BlockEntity (block/entity/BlockEntity): data kept at a block, saved and loaded through data views.
package net.minecraft;

public abstract class class_2586 {
    private final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;

    protected class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public class_2338 method_11016() { return pos; }
    public class_1937 method_10997() { return world; }
    public void method_31662(class_1937 world) { this.world = world; }
    public class_2680 method_11010() { return cachedState; }
    public void method_31664(class_2680 state) { this.cachedState = state; }

    public boolean method_11004(int type, int data) { return false; }

    public void method_5431() {
    }

    protected void method_11007(class_11372 view) {
    }

    protected void method_11014(class_11368 view) {
    }

    /** Stand-in for saving a block entity: its data written to a new view. */
    public class_11372 save() {
        class_11372 view = class_11372.create();
        method_11007(view);
        return view;
    }

    /** Stand-in for loading a block entity's data. */
    public void load(class_11368 view) { method_11014(view); }
}
