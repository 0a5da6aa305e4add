// Stand-in for Minecraft's World (world/World): blocks, block entities and entities in one dimension, time, weather and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class class_1937 {
    public static final int MIN_Y = -64;
    /** A sound the world has played, as a test can read it. */
    public record PlayedSound(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { }
    /** A block event the world has sent. */
    public record BlockEvent(class_2338 pos, class_2248 block, int type, int data) { }

    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<Long, class_6880<class_1959>> biomes = new HashMap<>();
    private class_6880<class_1959> defaultBiome = class_1959.PLAINS;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<BlockEvent> blockEvents = new ArrayList<>();
    public final List<Byte> entityStatuses = new ArrayList<>();
    private final class_5819 random = class_5819.create();
    private final class_8109 damageSources = new class_8109();
    protected long time;
    protected long timeOfDay;
    private boolean raining;
    private int topY = MIN_Y;

    /**
     * Always false here, so code that checks it always runs its server-side branch.
     */
    public boolean method_8608() { return false; }
    public class_5819 method_8409() { return random; }
    public class_8109 method_48963() { return damageSources; }
    /**
     * The sea level is fixed at 63 here, while the game takes it from the dimension.
     */
    public int method_8615() { return 63; }
    public long method_75260() { return time; }
    public long method_8532() { return timeOfDay; }
    public void setTimeOfDay(long timeOfDay) { this.timeOfDay = timeOfDay; }
    /**
     * Night is decided here from the time of day alone: 13000 up to 22999 of each 24000. The game
     * derives it from how dark the sky is.
     */
    public boolean method_23886() { long t = timeOfDay % 24000L; return t >= 13000L && t < 23000L; }
    public boolean method_8419() { return raining; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public class_5455 method_30349() { return class_5455.INSTANCE; }

    // Blocks

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    /**
     * The flags are ignored here, so no neighbour updates, shape updates or client sync happen,
     * unlike the game.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 at = pos.method_10062();
        class_2680 old = method_8320(at);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(at.method_10063());
        else {
            blocks.put(at.method_10063(), state);
            topY = Math.max(topY, at.method_10264());
        }
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(at);
            class_2586 blockEntity = state.method_26204().createBlockEntity(at, state);
            if (blockEntity != null) method_8438(blockEntity);
        } else if (blockEntities.containsKey(at)) {
            blockEntities.get(at).method_31664(state);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }
    /**
     * The move flag is ignored, and the block always becomes air, while the game leaves the
     * position's fluid in place.
     */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8652(pos, class_2246.field_10124.method_9564(), 3); }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public Map<class_2338, class_2586> blockEntities() { return blockEntities; }

    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        blockEvents.add(new BlockEvent(pos.method_10062(), block, type, data));
        // The game's server queues the event and handles it later, while this stub handles it at
        // once and records it.
        if (method_8320(pos).method_27852(block)) block.onSyncedBlockEvent(this, pos, type, data);
    }

    public class_6880<class_1959> method_23753(class_2338 pos) { return biomes.getOrDefault(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4), defaultBiome); }
    public void setBiome(class_6880<class_1959> biome) { this.defaultBiome = biome; }
    public void setBiome(int chunkX, int chunkZ, class_6880<class_1959> biome) { biomes.put(class_1923.method_8331(chunkX, chunkZ), biome); }

    public boolean method_22340(class_2338 pos) { return !unloadedChunks.contains(class_1923.method_8331(pos.method_10263() >> 4, pos.method_10260() >> 4)); }
    public boolean method_8477(class_2338 pos) { return method_22340(pos); }
    public void setChunkLoaded(int chunkX, int chunkZ, boolean loaded) {
        if (loaded) unloadedChunks.remove(class_1923.method_8331(chunkX, chunkZ));
        else unloadedChunks.add(class_1923.method_8331(chunkX, chunkZ));
    }

    /**
     * The scan starts at the highest block ever placed, which is never lowered when blocks are
     * removed. It returns MIN_Y when nothing blocks.
     */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        for (int y = topY; y >= MIN_Y; y--) {
            class_2680 state = method_8320(new class_2338(x, y, z));
            if (type.blocks(state)) return y + 1;
        }
        return MIN_Y;
    }

    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(type, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public boolean method_8311(class_2338 pos) {
        for (int y = pos.method_10264(); y <= topY; y++) {
            class_2680 state = method_8320(new class_2338(pos.method_10263(), y, pos.method_10260()));
            if (!state.method_26215() && !state.method_26220(this, pos).method_1110()) return false;
        }
        return true;
    }

    /** Whether rain (not snow) falls on this block. */
    public boolean method_8520(class_2338 pos) {
        return raining && method_8311(pos) && !method_23753(pos).comp_349().isCold();
    }

    /** The world-space collision boxes of blocks overlapping the box, as the entity meets them. */
    public List<class_238> blockCollisions(class_238 box, class_1297 entity) {
        List<class_238> boxes = new ArrayList<>();
        for (int x = (int) Math.floor(box.minX) - 1; x <= (int) Math.floor(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY) - 1; y <= (int) Math.floor(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ) - 1; z <= (int) Math.floor(box.maxZ); z++) {
                    class_2338 pos = new class_2338(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) continue;
                    for (class_238 b : state.method_26204().getCollisionShape(state, entity).offset(pos)) if (b.intersects(box)) boxes.add(b);
                }
        return boxes;
    }

    public boolean method_8587(class_1297 entity, class_238 box) {
        return blockCollisions(box.method_1014(-1.0E-7D), entity).isEmpty();
    }

    public boolean method_17892(class_1297 entity) {
        return method_8587(entity, entity.method_5829())
                && method_8333(entity, entity.method_5829(), other -> other.method_30948() && !other.method_7325()).isEmpty();
    }

    /** Whether a mob could stand at these feet: open feet and head above a solid floor. */
    public boolean isStandable(class_2338 feet) {
        return method_8320(feet).method_26220(this, feet).method_1110() && method_8320(feet.method_10084()).method_26220(this, feet).method_1110()
                && !method_8320(feet.method_10074()).method_26220(this, feet).method_1110();
    }

    /** Whether nothing solid lies on the segment between the two points. */
    public boolean isLineClear(class_243 from, class_243 to) {
        class_243 delta = to.subtract(from);
        double length = delta.length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.05D));
        for (int i = 1; i < steps; i++) {
            class_243 point = from.method_1019(delta.method_1021(i / (double) steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            class_2680 state = method_8320(pos);
            if (state.method_26215()) continue;
            for (class_238 b : state.method_26220(this, pos).offset(pos)) if (b.contains(point.field_1352, point.field_1351, point.field_1350)) return false;
        }
        return true;
    }

    /** The first block or entity a moving projectile meets between two points, or null. */
    public class_239 raycastProjectile(class_1297 projectile, class_243 from, class_243 to, Predicate<class_1297> canHit) {
        class_243 delta = to.subtract(from);
        double length = delta.length();
        double blockAt = Double.MAX_VALUE;
        class_243 blockHit = null;
        int steps = Math.max(1, (int) Math.ceil(length / 0.05D));
        for (int i = 1; i <= steps && blockHit == null; i++) {
            class_243 point = from.method_1019(delta.method_1021(i / (double) steps));
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            class_2680 state = method_8320(pos);
            if (state.method_26215()) continue;
            for (class_238 b : state.method_26220(this, pos).offset(pos)) {
                if (b.contains(point.field_1352, point.field_1351, point.field_1350)) {
                    blockHit = point;
                    blockAt = point.method_1025(from);
                }
            }
        }
        class_3966 entityHit = null;
        double entityAt = Double.MAX_VALUE;
        for (class_1297 entity : method_8333(projectile, projectile.method_5829().stretch(delta.field_1352, delta.field_1351, delta.field_1350).method_1014(1.0D), canHit)) {
            java.util.Optional<class_243> hit = entity.method_5829().method_1014(0.3D).method_992(from, to);
            if (hit.isPresent() && hit.get().method_1025(from) < entityAt) {
                entityAt = hit.get().method_1025(from);
                entityHit = new class_3966(entity, hit.get());
            }
        }
        if (entityHit != null && entityAt <= blockAt) return entityHit;
        return blockHit != null ? new class_239(blockHit) : null;
    }

    // Entities

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }

    public List<class_1297> allEntities() { return List.copyOf(entities); }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && !entity.method_31481() && entity.method_5829().intersects(box) && predicate.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && !entity.method_31481() && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    /**
     * The game sends the status to clients, while this stub records it and calls the entity's own
     * handler directly.
     */
    public void method_8421(class_1297 entity, byte status) {
        entityStatuses.add(status);
        entity.method_5711(status);
    }

    // Sounds

    public void method_8396(class_1297 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(source, pos.method_10263() + 0.5D, pos.method_10264() + 0.5D, pos.method_10260() + 0.5D, sound, category, volume, pitch);
    }

    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_47967(source, x, y, z, sound, category, volume, pitch, random.nextLong());
    }

    /**
     * The sound is only recorded here, and the seed is ignored.
     */
    public void method_47967(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, long seed) {
        sounds.add(new PlayedSound(source, x, y, z, sound, category, volume, pitch));
    }

    /**
     * The excluded entity is ignored here, and the sound is recorded at the source's position.
     */
    public void method_43129(class_1297 except, class_1297 source, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new PlayedSound(source, source.method_23317(), source.method_23318(), source.method_23321(), sound, category, volume, pitch));
    }
}
