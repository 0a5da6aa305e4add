// Stand-in for Minecraft's ProjectileItem (item/ProjectileItem).
package net.minecraft;

/** An item a dispenser shoots as a projectile. */
public interface class_9463 {
    class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction);

    default class_9464 method_58653() {
        return class_9464.DEFAULT;
    }

    /** How hard (power) and how loosely (uncertainty) a dispenser shoots the projectile. */
    record class_9464(float power, float uncertainty) {
        public static final class_9464 DEFAULT = method_58663().method_58664();

        public static class_9465 method_58663() {
            return new class_9465();
        }

        public static final class class_9465 {
            private float power = 1.1F;
            private float uncertainty = 6.0F;

            public class_9465 method_58669(float power) {
                this.power = power;
                return this;
            }

            public class_9465 method_58665(float uncertainty) {
                this.uncertainty = uncertainty;
                return this;
            }

            public class_9464 method_58664() {
                return new class_9464(power, uncertainty);
            }
        }
    }
}
