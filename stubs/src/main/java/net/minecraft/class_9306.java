// Stand-in for Minecraft's TradedItem (village/TradedItem).
package net.minecraft;

/** What a villager asks for: an item and how many. */
public record class_9306(class_1792 item, int count) {
    public class_1799 itemStack() {
        return new class_1799(item, count);
    }

    public boolean matches(class_1799 stack) {
        return stack.method_31574(item) && stack.method_7947() >= count;
    }
}
