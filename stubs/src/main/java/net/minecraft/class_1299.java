// Stand-in for Minecraft's EntityType (entity/EntityType): a registered kind of entity with its factory, size and default attributes.
package net.minecraft;

import java.util.function.Supplier;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1473> field_6047 = register("snow_golem", class_1473::new, class_1311.field_17715, 0.7F, 1.9F, class_1473::method_26894);
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, class_1311.field_17715, 1.4F, 2.7F, class_1439::createIronGolemAttributes);
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, class_1311.field_17715, 0.6F, 1.95F, class_1646::createVillagerAttributes);
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.field_6302, 0.6F, 1.7F, class_1548::createCreeperAttributes);
    /**
     * Minecraft registers the slime at 0.52 by 0.52 and scales it by size; this stub gives it a
     * fixed 1.02.
     */
    public static final class_1299<class_1621> field_6069 = register("slime", class_1621::new, class_1311.field_6302, 1.02F, 1.02F, class_1621::createSlimeAttributes);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F, class_1642::createZombieAttributes);
    public static final class_1299<class_5136> field_23696 = register("zoglin", class_5136::new, class_1311.field_6302, 1.3965F, 1.4F, class_5136::createZoglinAttributes);
    public static final class_1299<class_1680> SNOWBALL = register("snowball", class_1680::new, class_1311.field_17715, 0.25F, 0.25F, null);
    public static final class_1299<class_1542> ITEM = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F, null);
    public static final class_1299<class_3222> PLAYER = register("player", null, class_1311.field_17715, 0.6F, 1.8F, class_1657::createPlayerAttributes);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final Supplier<class_5132.class_5133> attributes;

    private class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, Supplier<class_5132.class_5133> attributes) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.attributes = attributes;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 group, float width, float height, Supplier<class_5132.class_5133> attributes) {
        class_1299<T> type = new class_1299<>(factory, group, new class_4048(width, height, height * 0.85F), attributes);
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), type);
    }

    public class_1311 method_5891() { return spawnGroup; }
    public class_4048 method_18386() { return dimensions; }
    public class_5132.class_5133 defaultAttributes() { return attributes != null ? attributes.get() : class_1309.method_26827(); }

    public T method_5883(class_1937 world, class_3730 reason) {
        return factory == null ? null : factory.create(this, world);
    }

    @Override
    public String toString() { return String.valueOf(class_7923.field_41177.method_10221(this)); }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_63006() { return this; }
        /**
         * The tracking range and interval are dropped here, while Minecraft's builder stores them.
         */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1300<T> method_27300(int interval) { return this; }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            // The key is ignored and no attributes are attached, so the type falls back to the
            // base living attributes; Minecraft uses the key for the type's translation key and
            // loot table.
            return new class_1299<>(factory, spawnGroup, new class_4048(width, height, height * 0.85F), null);
        }
    }
}
