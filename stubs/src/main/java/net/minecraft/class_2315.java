// Stand-in for Minecraft's DispenserBlock (block/DispenserBlock): fires registered projectile items out of its face.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_2315 extends class_2248 {
    public static final class_2754<class_2350> field_10918 = class_2754.method_11850("facing", class_2350.class);
    private static final Set<class_1792> PROJECTILES = new HashSet<>();

    public class_2315() {
        super(field_10918);
        blockEntity(class_2601::new);
    }

    public static void method_58681(class_1935 item) { PROJECTILES.add(item.method_8389()); }

    /** Stand-in for DispenserBlock.dispense: shoots the first registered projectile item it holds. */
    public void method_10012(class_3218 world, class_2680 state, class_2338 pos) {
        if (!(world.method_8321(pos) instanceof class_2601 dispenser)) return;
        class_2350 facing = state.method_11654(field_10918);
        // The game picks a random non-empty slot and uses each item's dispenser behaviour; this
        // takes the first registered projectile and skips other items.
        for (int slot = 0; slot < dispenser.method_5439(); slot++) {
            class_1799 stack = dispenser.method_5438(slot);
            if (stack.method_7960() || !(stack.method_7909() instanceof class_9463 projectileItem) || !PROJECTILES.contains(stack.method_7909())) continue;
            class_9463.class_9464 settings = projectileItem.method_58653();
            class_243 output = class_243.method_24953(pos).add(facing.getOffsetX() * 0.7D, facing.getOffsetY() * 0.7D, facing.getOffsetZ() * 0.7D);
            class_1676 projectile = projectileItem.method_58648(world, output, stack, facing);
            projectile.method_7485(facing.getOffsetX(), facing.getOffsetY() + 0.1F, facing.getOffsetZ(), settings.power(), settings.uncertainty());
            world.method_8649(projectile);
            stack.method_7934(1);
            dispenser.method_5431();
            return;
        }
    }
}
