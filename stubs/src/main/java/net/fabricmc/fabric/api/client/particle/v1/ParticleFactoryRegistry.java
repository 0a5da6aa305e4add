// Stand-in for Fabric API's ParticleFactoryRegistry (fabric-particles-v1): particle factories mods register, installed into the
// game's particle manager when it is made (or at once into one already made); sprite-aware ones get the type's sprite set.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_5819;
import net.minecraft.class_702;
import net.minecraft.class_707;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<class_2396, Consumer<class_702>> registrations = new LinkedHashMap<>();
    private final List<class_702> managers = new ArrayList<>();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396 type, class_707<T> factory) {
        add(type, manager -> manager.registerFactory(type, factory));
    }

    public <T extends class_2394> void register(class_2396 type, PendingParticleFactory<T> constructor) {
        add(type, manager -> manager.registerFactory(type, (class_702.SpriteAwareFactory<T>) sprites -> constructor.create(new SpriteProvider(sprites))));
    }

    private synchronized void add(class_2396 type, Consumer<class_702> registration) {
        registrations.put(type, registration);
        for (class_702 manager : managers) registration.accept(manager);
    }

    /** Called by the particle manager as it is made: installs every factory registered so far, and later ones as they come. */
    public synchronized void installInto(class_702 manager) {
        managers.add(manager);
        for (Consumer<class_702> registration : registrations.values()) registration.accept(manager);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }

    private record SpriteProvider(net.minecraft.class_4002 sprites) implements FabricSpriteProvider {
        @Override
        public List<class_1058> getSprites() {
            return sprites instanceof class_702.SpriteSet set ? set.getSprites() : List.of();
        }

        @Override
        public class_1058 getSprite(int age, int maxAge) {
            return sprites.getSprite(age, maxAge);
        }

        @Override
        public class_1058 getSprite(class_5819 random) {
            return sprites.getSprite(random);
        }
    }
}
