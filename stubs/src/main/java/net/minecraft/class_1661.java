// Stand-in for Minecraft's PlayerInventory (entity/player/PlayerInventory): 36 slots and the selected one.
package net.minecraft;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    private final class_1657 player;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.player = player;
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    public class_1799 getStack(int slot) { return main[slot]; }
    public void setStack(int slot, class_1799 stack) { main[slot] = stack; }
    public class_1799 getSelected() { return main[selectedSlot]; }
    public void setSelected(class_1799 stack) { main[selectedSlot] = stack; }

    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            class_1799 slot = main[i];
            if (!slot.method_7960() && class_1799.method_31577(slot, stack) && slot.method_7947() < slot.method_7914()) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7939(slot.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                // The whole remainder goes into one empty slot even past the stack limit, so 100
                // of a 64-stack item fill a single slot of 100; Minecraft splits it by the maximum
                // stack size.
                main[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }

    /** Counts the items of the given kind the player holds. */
    public int count(class_1792 item) {
        int count = 0;
        for (class_1799 stack : main) if (stack.method_31574(item)) count += stack.method_7947();
        return count;
    }
}
