// Stand-in for Minecraft's DataComponentTypes (component/DataComponentTypes).
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Map;

public final class class_9334 {
    public static final class_9331<Integer> MAX_STACK_SIZE = class_9331.register("max_stack_size", Codec.INT);
    public static final class_9331<Integer> MAX_DAMAGE = class_9331.register("max_damage", Codec.INT);
    public static final class_9331<Integer> DAMAGE = class_9331.register("damage", Codec.INT);
    public static final class_9331<class_9285> field_49636 = class_9331.register("attribute_modifiers", null);
    public static final class_9331<class_9282> DYED_COLOR = class_9331.register("dyed_color", class_9282.CODEC);
    public static final class_9331<class_1844> field_49651 = class_9331.register("potion_contents", class_1844.CODEC);
    public static final class_9331<class_10192> field_54196 = class_9331.register("equippable", null);
    /** The item that repairs this one in an anvil. */
    public static final class_9331<class_1792> REPAIRABLE = class_9331.register("repairable", null);
    /** Items that do not burn (fireproof). */
    public static final class_9331<Boolean> FIRE_RESISTANT = class_9331.register("damage_resistant", null);
    /** Enchantment levels by enchantment. */
    public static final class_9331<Map<class_6880<class_1887>, Integer>> ENCHANTMENTS = class_9331.register("enchantments", null);

    private class_9334() {
    }

    /** Loads this class, so that every component type is known by id. */
    static void bootstrap() {
    }
}
