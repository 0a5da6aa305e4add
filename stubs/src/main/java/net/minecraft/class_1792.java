// Stand-in for Minecraft's Item (item/Item).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    private final Map<class_9331<?>, Object> components;
    private final class_5321<class_1792> key;
    private final String translationPrefix;

    public class_1792(class_1793 settings) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
        this.key = settings.key;
        this.translationPrefix = settings.blockName ? "block" : "item";
    }

    public class_1792 method_8389() {
        return this;
    }

    /** The components every stack of this item starts with. */
    public Map<class_9331<?>, Object> getComponents() {
        return components;
    }

    public class_2960 getId() {
        return key != null ? key.method_29177() : class_7923.field_41178.method_10221(this);
    }

    /** e.g. item.minecraft.snowball, or block.minecraft.poppy for items of blocks. */
    public String getTranslationKey() {
        class_2960 id = getId();
        return id == null ? translationPrefix + ".unregistered" : id.toTranslationKey(translationPrefix);
    }

    public class_2561 getName() {
        return class_2561.method_43471(getTranslationKey());
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes; Minecraft's item first consumes a consumable stack or equips an
        // equippable one such as armor.
        return class_1269.field_5811;
    }

    /** Adds this item's own tooltip lines (below the name). */
    public void method_67187(class_1799 stack, class_9635 context, class_10712 display, Consumer<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        class_2960 id = getId();
        return id == null ? "unregistered_item" : id.toString();
    }

    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        private class_5321<class_1792> key;
        private boolean blockName;

        public class_1793() {
            // Starts with the stack-size component alone; Minecraft's default item components also
            // include empty lore, empty enchantments, a repair cost of 0 and common rarity.
            components.put(class_9334.MAX_STACK_SIZE, 64);
        }

        public <T> class_1793 component(class_9331<T> type, T value) {
            if (value == null) components.remove(type);
            else components.put(type, value);
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            return component(class_9334.MAX_STACK_SIZE, maxCount);
        }

        /** Damageable: stacks of one, with a damage count from 0. */
        public class_1793 method_7895(int maxDamage) {
            component(class_9334.MAX_DAMAGE, maxDamage);
            component(class_9334.MAX_STACK_SIZE, 1);
            return component(class_9334.DAMAGE, 0);
        }

        public class_1793 method_24359() {
            return component(class_9334.FIRE_RESISTANT, true);
        }

        public class_1793 method_61648(class_1792 repairItem) {
            return component(class_9334.REPAIRABLE, repairItem);
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_57348(class_9285 modifiers) {
            return component(class_9334.field_49636, modifiers);
        }

        public class_1793 equippable(class_1304 slot, class_6880<class_3414> equipSound) {
            return component(class_9334.field_54196, new class_10192(slot, equipSound));
        }

        /** Names the item like its block: block.namespace.path. */
        public class_1793 useBlockPrefixedTranslationKey() {
            blockName = true;
            return this;
        }
    }

    /** What a tooltip is built with. */
    public interface class_9635 {
        class_9635 DEFAULT = () -> 20.0F;

        /** Ticks per second. */
        float method_59531();
    }
}
