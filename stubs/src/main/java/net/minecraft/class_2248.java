// Stand-in for Minecraft's Block (block/Block): a kind of block with its properties, collision shape and block entity.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2248 implements class_1935 {
    private final List<class_2769<?>> properties;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private class_2680 defaultState;
    private class_265 collisionShape = class_265.FULL_CUBE;
    private boolean replaceable;
    private boolean air;
    private java.util.function.BiFunction<class_2338, class_2680, class_2586> blockEntityFactory;

    public class_2248(class_2769<?>... properties) {
        this.properties = List.of(properties);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.getValues().get(0));
        this.defaultState = stateFor(values);
    }

    class_2680 stateFor(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new class_2680(this, v));
    }

    /** Sets the default value of a property. */
    protected <T extends Comparable<T>> void setDefault(class_2769<T> property, T value) {
        defaultState = defaultState.method_11657(property, value);
    }

    public class_2248 shape(class_265 shape) { this.collisionShape = shape; return this; }
    public class_2248 noCollision() { return shape(class_265.EMPTY); }
    public class_2248 replaceable() { this.replaceable = true; return this; }
    public class_2248 blockEntity(java.util.function.BiFunction<class_2338, class_2680, class_2586> factory) { this.blockEntityFactory = factory; return this; }
    class_2248 air() { this.air = true; return noCollision().replaceable(); }

    public final class_2680 method_9564() { return defaultState; }
    public boolean isAir() { return air; }
    public boolean isReplaceable(class_2680 state) { return replaceable; }
    public class_265 getCollisionShape(class_2680 state) { return collisionShape; }
    /**
     * The entity is ignored, so every entity meets the same shape.
     */
    public class_265 getCollisionShape(class_2680 state, class_1297 entity) { return getCollisionShape(state); }
    public class_3610 getFluidState(class_2680 state) { return class_3610.EMPTY; }
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return blockEntityFactory == null ? null : blockEntityFactory.apply(pos, state); }
    /**
     * Every block forwards the event to its block entity here, while the game's base block does
     * nothing and returns false.
     */
    public void onSyncedBlockEvent(class_1937 world, class_2338 pos, int type, int data) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity != null) blockEntity.method_11004(type, data);
    }

    @Override
    public class_1792 method_8389() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        class_1792 item = id == null ? null : class_7923.field_41178.get(id);
        return item != null ? item : class_1802.field_8162;
    }

    @Override
    public String toString() { return "Block{" + class_7923.field_41175.method_10221(this) + "}"; }
}
