// Stand-in for Minecraft's ParticleManager (client/particle/ParticleManager): a factory for each particle type, the sprite set of
// each (the sprites listed in assets/<ns>/particles/<id>.json, images at textures/particle/<name>.png on the particle atlas),
// and the particles made, as a test can read them.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    /** Makes a particle type's factory from that type's sprite set. */
    @FunctionalInterface
    public interface SpriteAwareFactory<T extends class_2394> {
        class_707<T> create(class_4002 spriteProvider);
    }

    /** The sprites of one particle type, read from its particles/<id>.json. */
    public static final class SpriteSet implements class_4002 {
        private final class_2960 particleId;
        private List<class_1058> sprites = List.of();
        private boolean defined;

        SpriteSet(class_2960 particleId) {
            this.particleId = particleId;
            reload();
        }

        /** Reads the sprite list: a minecraft: particle with no definition on the classpath is drawn with the sprite of its own name. */
        public void reload() {
            JsonObject definition = class_310.readJson(particleId.withPath("particles/" + particleId.method_12832() + ".json"));
            List<class_1058> read = new ArrayList<>();
            if (definition != null && definition.has("textures")) {
                for (JsonElement texture : definition.getAsJsonArray("textures")) read.add(particleSprite(class_2960.parse(texture.getAsString())));
                defined = true;
            } else if (particleId.method_12836().equals("minecraft")) {
                read.add(particleSprite(particleId));
                defined = true;
            } else {
                defined = false;
            }
            sprites = List.copyOf(read);
        }

        private static class_1058 particleSprite(class_2960 id) {
            return new class_1058(class_4722.PARTICLE_ATLAS_TEXTURE, id, id.withPath("textures/particle/" + id.method_12832() + ".png"));
        }

        public class_2960 particleId() {
            return particleId;
        }

        public List<class_1058> getSprites() {
            return sprites;
        }

        private class_1058 missing() {
            return new class_1058(class_4722.PARTICLE_ATLAS_TEXTURE, class_2960.method_60656("missingno"), particleId.withPath("textures/particle/missing.png")) {
                @Override
                public boolean isMissing() {
                    return true;
                }
            };
        }

        @Override
        public class_1058 getSprite(int age, int maxAge) {
            if (sprites.isEmpty()) return missing();
            return sprites.get(age * (sprites.size() - 1) / Math.max(1, maxAge));
        }

        @Override
        public class_1058 getSprite(class_5819 random) {
            if (sprites.isEmpty()) return missing();
            return sprites.get(random.method_43048(sprites.size()));
        }
    }

    private final Map<class_2396, class_707<?>> factories = new LinkedHashMap<>();
    private final Map<class_2960, SpriteSet> spriteSets = new HashMap<>();
    private final List<class_703> particles = new ArrayList<>();
    private final class_5819 random = class_5819.create();
    private class_638 world;

    public class_702() {
        registerDefaultFactories();
        ParticleFactoryRegistry.getInstance().installInto(this);
    }

    private void registerDefaultFactories() {
        registerFactory(class_2398.field_11201, class_684.class_686::new);
    }

    public void setWorld(class_638 world) {
        this.world = world;
        particles.clear();
    }

    public <T extends class_2394> void registerFactory(class_2396 type, class_707<T> factory) {
        factories.put(type, factory);
    }

    public <T extends class_2394> void registerFactory(class_2396 type, SpriteAwareFactory<T> factory) {
        class_2960 id = class_7923.field_41180.method_10221(type);
        if (id == null) throw new IllegalArgumentException("Unregistered particle type " + type);
        SpriteSet sprites = spriteSets.computeIfAbsent(id, SpriteSet::new);
        factories.put(type, factory.create(sprites));
    }

    /** Re-reads every sprite set (on resource reload). */
    public void reload() {
        spriteSets.values().forEach(SpriteSet::reload);
    }

    public Map<class_2396, class_707<?>> getFactories() {
        return Collections.unmodifiableMap(factories);
    }

    public SpriteSet getSpriteSet(class_2960 particleId) {
        return spriteSets.get(particleId);
    }

    /** The type's factory makes the particle, which is kept; null when the type has no factory (or it made none). */
    @SuppressWarnings("unchecked")
    public class_703 addParticle(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_707<class_2394> factory = (class_707<class_2394>) factories.get(effect.method_10295());
        if (factory == null || world == null) return null;
        class_703 particle = factory.createParticle(effect, world, x, y, z, velocityX, velocityY, velocityZ, random);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public List<class_703> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    public void tick() {
        for (class_703 particle : new ArrayList<>(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

}
