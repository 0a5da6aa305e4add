// Stand-in for Minecraft's MinecraftClient (client/MinecraftClient): the client with its models, renderers, particle manager and
// world. Loading resources builds the model layers, entity and block entity renderers (mods' registrations included); render
// passes over the world (or one entity or block entity) return the command queue with what was submitted.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class class_310 {
    private static class_310 instance;

    private final class_776 blockRenderManager = new class_776();
    private final class_10442 itemModelManager = new class_10442();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_702 particleManager;
    private class_5599 entityModels;
    public class_638 world;
    public class_12075 camera = new class_12075();

    public class_310() {
        instance = this;
        this.particleManager = new class_702();
        reloadResources();
    }

    /** The running client, made (and its resources loaded) on first use. */
    public static class_310 method_1551() { // getInstance
        if (instance == null) new class_310();
        return instance;
    }

    /** Bakes the model layers and builds every entity and block entity renderer anew; re-reads particle sprites. */
    public void reloadResources() {
        entityModels = new class_5599();
        entityRenderDispatcher.camera = camera;
        blockEntityRenderDispatcher.camera = camera;
        entityRenderDispatcher.reload(itemModelManager, blockRenderManager, entityModels);
        blockEntityRenderDispatcher.reload(new class_5614.class_5615(blockRenderManager, itemModelManager, entityModels));
        particleManager.reload();
    }

    public class_10442 method_65386() { // getItemModelManager
        return itemModelManager;
    }

    public class_776 getBlockRenderManager() {
        return blockRenderManager;
    }

    public class_898 getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public class_702 getParticleManager() {
        return particleManager;
    }

    public class_5599 getEntityModels() {
        return entityModels;
    }

    /** Joins a new, empty client world. */
    public class_638 joinWorld() {
        setWorld(new class_638(this));
        return world;
    }

    public void setWorld(class_638 world) {
        this.world = world;
        particleManager.setWorld(world);
    }

    /** The render pass of one entity; returns the queue with what it submitted. */
    public class_11659 renderEntity(class_1297 entity, float tickDelta) {
        class_11659 queue = new class_11659(blockRenderManager);
        entityRenderDispatcher.render(entity, tickDelta, new class_4587(), queue);
        return queue;
    }

    /** The render pass of one block entity; returns the queue with what it submitted. */
    public class_11659 renderBlockEntity(class_2586 blockEntity, float tickDelta) {
        class_11659 queue = new class_11659(blockRenderManager);
        blockEntityRenderDispatcher.render(blockEntity, tickDelta, new class_4587(), queue);
        return queue;
    }

    /** A frame: every entity, then every block entity of the world, into one queue. */
    public class_11659 render(float tickDelta) {
        class_11659 queue = new class_11659(blockRenderManager);
        if (world == null) return queue;
        for (class_1297 entity : world.allEntities()) {
            if (!entity.method_31481()) entityRenderDispatcher.render(entity, tickDelta, new class_4587(), queue);
        }
        for (class_2586 blockEntity : world.blockEntities().values()) {
            blockEntityRenderDispatcher.render(blockEntity, tickDelta, new class_4587(), queue);
        }
        return queue;
    }

    /**
     * Whether a resource is there: the game's own (minecraft:) resources always are; any other is looked up as
     * assets/<namespace>/<path> on the classpath.
     */
    public static boolean resourceExists(class_2960 id) {
        return id.method_12836().equals("minecraft") || findResource(id) != null;
    }

    /** A JSON resource (assets/<namespace>/<path>) read from the classpath, or null when there is none. */
    public static JsonObject readJson(class_2960 id) {
        URL url = findResource(id);
        if (url == null) return null;
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + url, e);
        }
    }

    private static URL findResource(class_2960 id) {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        for (ClassLoader loader : new ClassLoader[]{Thread.currentThread().getContextClassLoader(), class_310.class.getClassLoader()}) {
            if (loader == null) continue;
            URL url = loader.getResource(path);
            if (url != null) return url;
        }
        return null;
    }
}
