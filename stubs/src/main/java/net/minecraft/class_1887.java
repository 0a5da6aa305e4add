// Stand-in for Minecraft's Enchantment (enchantment/Enchantment).
package net.minecraft;

public class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) {
        this.maxLevel = maxLevel;
    }

}
