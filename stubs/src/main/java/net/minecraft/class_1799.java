// Stand-in for Minecraft's ItemStack (item/ItemStack).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    // {"id": "minecraft:snowball", "count": 16, "components": {"minecraft:potion_contents": {...}}}
    private static final Codec<class_1799> RECORD_CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.CODEC.fieldOf("id").forGetter(s -> s.method_7909().getId()),
            Codec.INT.optionalFieldOf("count", 1).forGetter(class_1799::method_7947),
            class_9331.MAP_CODEC.optionalFieldOf("components", Map.of()).forGetter(class_1799::getComponentChanges)
    ).apply(i, class_1799::fromCodec));

    /** An empty stack can be neither written nor read. */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 input) {
            if (input.method_7960()) return DataResult.error(() -> "Cannot encode an empty item stack");
            return RECORD_CODEC.encodeStart(ops, input);
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            // An unknown id or a count of 0 or less makes fromCodec throw IllegalArgumentException
            // rather than give a DataResult error; Minecraft's codec reports these as errors and
            // also caps the count at 99.
            return RECORD_CODEC.parse(ops, input);
        }
    };

    private final class_1792 item;
    private int count;
    // Changes from the item's own components: a value, or REMOVED.
    private final Map<class_9331<?>, Object> changes = new LinkedHashMap<>();
    private static final Object REMOVED = new Object();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1799(class_6880<class_1792> item, int count) {
        this(item.comp_349(), count);
    }

    private static class_1799 fromCodec(class_2960 id, int count, Map<class_9331<?>, Object> components) {
        class_1792 item = class_7923.field_41178.get(id);
        if (item == null) throw new IllegalArgumentException("Unknown item: " + id);
        if (item == class_1802.field_8162 || count <= 0) throw new IllegalArgumentException("Empty item stack: " + id + " x " + count);
        class_1799 stack = new class_1799(item, count);
        components.forEach((type, value) -> stack.setRaw(type, value));
        return stack;
    }

    public boolean method_7960() {
        return item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** Decrements unless the entity is a player in creative mode. */
    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_68878())) {
            method_7934(amount);
        }
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.changes.putAll(changes);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        return id != null && class_7923.field_41178.entryOf(method_7909()).method_40220(tag);
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.getComponents().equals(b.getComponents());
    }

    // --- components ---

    /** The component's value on this stack (its own change, else the item's), or null. */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (method_7960()) return null;
        Object value = changes.containsKey(type) ? changes.get(type) : item.getComponents().get(type);
        return value == REMOVED ? null : (T) value;
    }

    /**
     * As method_57824; the result type comes from where it is used (so that {@code stack.method_58694(type) instanceof X x}
     * compiles under Java 17, where a pattern may not name the expression's own type).
     */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<?> type) {
        return (T) method_57824(type);
    }

    public <T> T getOrDefault(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean contains(class_9331<?> type) {
        return method_57824(type) != null;
    }

    /** Sets the component (null removes it); returns the previous value. */
    public <T> T method_57379(class_9331<T> type, T value) {
        T previous = method_57824(type);
        setRaw(type, value);
        return previous;
    }

    public <T> T remove(class_9331<T> type) {
        return method_57379(type, null);
    }

    private void setRaw(class_9331<?> type, Object value) {
        if (method_7960()) return;
        Object base = item.getComponents().get(type);
        if (Objects.equals(base, value)) changes.remove(type);
        else changes.put(type, value == null ? REMOVED : value);
    }

    /** All components of this stack: the item's, with this stack's changes applied. */
    public Map<class_9331<?>, Object> getComponents() {
        Map<class_9331<?>, Object> all = new LinkedHashMap<>();
        if (method_7960()) return all;
        all.putAll(item.getComponents());
        changes.forEach((type, value) -> {
            if (value == REMOVED) all.remove(type);
            else all.put(type, value);
        });
        return all;
    }

    /** The components set on this stack that differ from the item's (removals left out). */
    public Map<class_9331<?>, Object> getComponentChanges() {
        Map<class_9331<?>, Object> set = new LinkedHashMap<>();
        changes.forEach((type, value) -> {
            if (value != REMOVED) set.put(type, value);
        });
        return Collections.unmodifiableMap(set);
    }

    public int method_7914() {
        return getOrDefault(class_9334.MAX_STACK_SIZE, 1);
    }

    // --- damage ---

    public int method_7936() {
        return getOrDefault(class_9334.MAX_DAMAGE, 0);
    }

    public boolean isDamageable() {
        // There is no check for the unbreakable component; in Minecraft, a stack with that
        // component is never damageable.
        return method_7936() > 0 && contains(class_9334.DAMAGE);
    }

    public int getDamage() {
        return method_7960() ? 0 : class_3532.method_15340(getOrDefault(class_9334.DAMAGE, 0), 0, method_7936());
    }

    public void method_7974(int damage) {
        method_57379(class_9334.DAMAGE, class_3532.method_15340(damage, 0, method_7936()));
    }

    /** Wears the stack by {@code amount}; at its maximum damage it breaks (one item is used up). Creative players wear nothing. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!isDamageable() || amount <= 0) return;
        if (entity instanceof class_1657 player && player.method_68878()) return;
        // The wear is added in full; Minecraft first lets enchantments such as Unbreaking reduce
        // it, and also plays the break sound and counts the break.
        int damage = getDamage() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
        }
    }

    public void method_57354(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        class_9285 modifiers = method_57824(class_9334.field_49636);
        // Only the stack's attribute-modifiers component is applied; Minecraft also adds the
        // modifiers that the stack's enchantments grant for the slot.
        if (modifiers != null) modifiers.applyModifiers(slot, consumer);
    }

    public void addEnchantment(class_6880<class_1887> enchantment, int level) {
        Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>(getOrDefault(class_9334.ENCHANTMENTS, Map.of()));
        levels.put(enchantment, level);
        method_57379(class_9334.ENCHANTMENTS, Collections.unmodifiableMap(levels));
    }

    // --- text ---

    public class_2561 method_7964() {
        // Always the item's translated name; Minecraft's stack shows its custom name component
        // first when it has one.
        return method_7909().getName();
    }

    /** The tooltip: the name, then the item's own lines. */
    public List<class_2561> getTooltip(class_1792.class_9635 context, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        // Only the name and the item's own lines are added; Minecraft's tooltip also lists
        // enchantments, attribute modifiers, lore and, in advanced mode, the id and durability.
        method_7909().method_67187(this, context, class_10712.DEFAULT, lines::add, type);
        return lines;
    }

    public List<class_2561> getTooltip() {
        return getTooltip(class_1792.class_9635.DEFAULT, class_1836.BASIC);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
