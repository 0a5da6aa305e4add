// Stand-in for Minecraft's ServerWorld (server/world/ServerWorld): the server's world; its tick runs entities and block events.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    /** Particles the world has sent, as a test can read them. */
    public record SentParticles(Object type, double x, double y, double z, int count) { }

    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final class_3215 chunkManager = new class_3215(this);
    public final List<SentParticles> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public MinecraftServer method_8503() { return server; }
    public class_5321<class_1937> method_27983() { return key; }
    public class_3215 method_14178() { return chunkManager; }
    public class_26 method_17983() { return server.getPersistentStateManager(); }
    public class_1266 method_8404(class_2338 pos) { return new class_1266(); }

    @Override
    public class_3218 method_8410() { return this; }

    public class_1297 method_66347(UUID uuid) {
        for (class_1297 entity : entities) if (!entity.method_31481() && entity.method_5667().equals(uuid)) return entity;
        return null;
    }

    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(particle, x, y, z, count));
        return count;
    }

    /** Stand-in for ServerWorld.tick: time passes, every entity ticks (riders through their vehicle), the dead are taken out. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (entity.method_31481() || !method_22340(entity.method_24515())) continue;
            if (entity.method_5765()) {
                entity.field_6012++;
                entity.method_5842();
            } else {
                entity.field_6012++;
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    /** Ticks the world the given number of times. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) method_18765(() -> true);
    }
}
