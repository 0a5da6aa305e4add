// Stand-in for Minecraft's EquippableComponent (component/type/EquippableComponent).
package net.minecraft;

/** Where an item is worn, and the sound of putting it on. */
public record class_10192(class_1304 comp_3174, class_6880<class_3414> comp_3175) {
}
