// Stand-in for Minecraft's LockableContainerBlockEntity (block/entity/LockableContainerBlockEntity): a block entity holding item slots.
package net.minecraft;

import java.util.Arrays;

public abstract class class_2624 extends class_2586 implements class_1263 {
    private final class_1799[] stacks;

    protected class_2624(class_2338 pos, class_2680 state, int size) {
        super(pos, state);
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; method_5431(); }
    @Override public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }
    @Override public void method_5431() { super.method_5431(); }

    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        // Each stack is saved under its own "Slot" plus index key in this stub, unlike Minecraft,
        // which saves one "Items" list.
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].method_7960()) view.method_71468("Slot" + i, class_1799.field_24671, stacks[i]);
    }

    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        for (int i = 0; i < stacks.length; i++) stacks[i] = view.method_71426("Slot" + i, class_1799.field_24671).orElse(class_1799.field_8037);
    }
}
