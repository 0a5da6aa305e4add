// Stand-in for Minecraft's TradedItem (village/TradedItem).
package net.minecraft;

/** What a villager asks for: an item and how many. */
public record class_9306(class_1792 item, int count) {
    public boolean matches(class_1799 stack) {
        return stack.method_31574(item) && stack.method_7947() >= count;
    }
}
