// Stand-in for Minecraft's TippedArrowRecipe (recipe/TippedArrowRecipe).
package net.minecraft;

/** Eight arrows around a lingering potion make eight tipped arrows carrying the potion. */
public class class_1876 {
    public boolean method_17741(class_9694 input, class_1937 world) {
        if (input.method_59991() != 3 || input.method_59992() != 3) return false;
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                class_1799 stack = input.method_59985(x, y);
                if (stack.method_7960()) return false;
                if (x == 1 && y == 1) {
                    if (!stack.method_31574(class_1802.field_8150)) return false;
                } else if (!stack.method_31574(class_1802.ARROW)) {
                    return false;
                }
            }
        }
        return true;
    }

    public class_1799 method_17740(class_9694 input, class_7225.class_7874 registries) {
        class_1799 potion = input.method_59985(1, 1);
        if (!potion.method_31574(class_1802.field_8150)) return class_1799.field_8037;
        class_1799 result = new class_1799(class_1802.TIPPED_ARROW, 8);
        result.method_57379(class_9334.field_49651, potion.method_57824(class_9334.field_49651));
        return result;
    }
}
