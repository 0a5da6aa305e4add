// Stand-in for Fabric Loader's Knot launcher: reads fabric.mod.json from the classpath, starts the real Mixin library
// with the stand-in service, applies every listed mixin at start (audit), calls the "main" (and on the client the
// "client") entrypoints inside the game class loader, then runs an optional main class there.
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class Loader {
    private static String side;
    private static GameClassLoader game;
    private static boolean ready;
    private static Throwable failure;
    private static final List<String> mixinConfigs = new ArrayList<>();
    private static final List<String> entrypoints = new ArrayList<>();
    private static final List<String> appliedMixins = new ArrayList<>();

    private Loader() {
    }

    /** Starts the game once per JVM for the side given (or system property standin.side, default server); returns its class loader. */
    public static synchronized ClassLoader boot(String requestedSide) {
        String wanted = requestedSide != null ? requestedSide : System.getProperty("standin.side", "server");
        if (!wanted.equals("server") && !wanted.equals("client")) {
            throw new IllegalArgumentException("side must be server or client, not " + wanted);
        }
        if (failure != null) {
            throw new IllegalStateException("the game failed to start earlier", failure);
        }
        if (side != null && !side.equals(wanted)) {
            throw new IllegalStateException("the game was already started as " + side + ", not " + wanted);
        }
        if (ready) {
            return game;
        }
        side = wanted;
        try {
            start();
        } catch (Throwable t) {
            failure = t;
            throw t instanceof RuntimeException r ? r : new IllegalStateException("the game failed to start", t);
        }
        ready = true;
        return game;
    }

    public static synchronized String side() {
        return side;
    }

    /** Boots (see {@link #boot}) and calls a public static no-arg method of a class inside the game; returns its result. */
    public static Object runInGame(String className, String methodName) throws Throwable {
        ClassLoader loader = boot(null);
        Method method = Class.forName(className, true, loader).getMethod(methodName);
        return callInGame(() -> method.invoke(null));
    }

    /** The mixin configs added for this side, in order. */
    public static synchronized List<String> mixinConfigs() {
        return Collections.unmodifiableList(mixinConfigs);
    }

    /** The entrypoints called at start, in order, as "main: class" or "client: class". */
    public static synchronized List<String> entrypoints() {
        return Collections.unmodifiableList(entrypoints);
    }

    /** Each mixin listed for this side, as "config: mixin -> [targets]", in config order. */
    public static synchronized List<String> appliedMixins() {
        return Collections.unmodifiableList(appliedMixins);
    }

    /** args[0] = server | client; optional args[1] = a class whose public static main(String[]) runs in the game, given the rest. */
    public static void main(String[] args) throws Throwable {
        if (args.length < 1) {
            throw new IllegalArgumentException("usage: Loader server|client [main class [args...]]");
        }
        ClassLoader loader = boot(args[0]);
        System.out.println("[standin] side: " + side);
        System.out.println("[standin] mixins applied:");
        appliedMixins().forEach(line -> System.out.println("[standin]   " + line));
        System.out.println("[standin] entrypoints called:");
        entrypoints().forEach(line -> System.out.println("[standin]   " + line));
        if (args.length > 1) {
            Method main = Class.forName(args[1], true, loader).getMethod("main", String[].class);
            String[] rest = Arrays.copyOfRange(args, 2, args.length);
            callInGame(() -> main.invoke(null, (Object) rest));
        }
    }

    static GameClassLoader gameLoader() {
        return game;
    }

    private static void start() throws Throwable {
        game = new GameClassLoader(classPath(), Loader.class.getClassLoader());
        readModJsons();
        MixinBootstrap.init();
        for (String config : mixinConfigs) {
            Mixins.addConfiguration(config);
        }
        if (Mixins.getConfigs().size() != mixinConfigs.size()) {
            throw new IllegalStateException("Mixin could not read all of the mixin configs " + mixinConfigs);
        }
        // as Knot's finishMixinBootstrapping: PREINIT -> INIT -> DEFAULT
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandinMixinService.transformerFactory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory: is the stand-in Mixin service in use?");
        }
        game.transformer = StandinMixinService.transformerFactory.createTransformer();
        // Mixin selects and prepares its configs when it transforms its first class: have it do that now, on a class it
        // leaves alone, so that audit() knows every target; audit() then loads them all, so every mixin is applied now.
        String self = Loader.class.getName();
        game.transformer.transformClassBytes(self, self, game.classBytes(self));
        MixinEnvironment.getCurrentEnvironment().audit();
        if (!Mixins.getConfigs().isEmpty()) { // Mixin empties that set as it selects them
            throw new IllegalStateException("Mixin did not select the mixin configs " + Mixins.getConfigs());
        }
        checkMixinsApplied();
        callInGame(() -> {
            for (String entry : entrypoints) {
                String kind = entry.substring(0, entry.indexOf(':'));
                Object instance = Class.forName(entry.substring(kind.length() + 2), true, game).getDeclaredConstructor().newInstance();
                instance.getClass().getMethod(kind.equals("main") ? "onInitialize" : "onInitializeClient").invoke(instance);
            }
            return null;
        });
    }

    /** Reads every fabric.mod.json on the classpath: mixin configs for this side, then main and (client side) client entrypoints. */
    private static void readModJsons() throws Exception {
        List<String> main = new ArrayList<>();
        List<String> client = new ArrayList<>();
        for (URL url : Collections.list(game.getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(url);
            for (JsonElement mixin : array(mod, "mixins")) {
                if (mixin.isJsonPrimitive()) {
                    mixinConfigs.add(mixin.getAsString());
                } else {
                    JsonObject entry = mixin.getAsJsonObject();
                    String env = entry.has("environment") ? entry.get("environment").getAsString() : "*";
                    if (env.equals("*") || env.equals(side)) {
                        mixinConfigs.add(entry.get("config").getAsString());
                    }
                }
            }
            JsonObject points = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
            array(points, "main").forEach(e -> main.add("main: " + e.getAsString()));
            array(points, "client").forEach(e -> client.add("client: " + e.getAsString()));
        }
        entrypoints.addAll(main);
        if (side.equals("client")) {
            entrypoints.addAll(client);
        }
    }

    /** Every mixin that a config lists for this side must have been applied (Mixin records that on the mixin's ClassInfo). */
    private static void checkMixinsApplied() throws Exception {
        for (String name : mixinConfigs) {
            JsonObject config = readJson(game.getResource(name));
            JsonArray mixins = array(config, "mixins");
            mixins.addAll(array(config, side));
            for (JsonElement mixin : mixins) {
                String className = config.get("package").getAsString() + "." + mixin.getAsString();
                Set<IMixinInfo> applied = Mixins.getMixinsForClass(className);
                if (applied.isEmpty()) {
                    throw new IllegalStateException("mixin " + className + " from " + name + " was not applied");
                }
                appliedMixins.add(name + ": " + className + " -> " + applied.iterator().next().getTargetClasses().stream()
                        .map(target -> target.replace('/', '.')).toList());
            }
        }
    }

    private static JsonObject readJson(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static URL[] classPath() throws MalformedURLException {
        if (Loader.class.getClassLoader() instanceof URLClassLoader urls) { // e.g. under exec:java
            return urls.getURLs();
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                urls.add(new File(entry).toURI().toURL());
            }
        }
        return urls.toArray(new URL[0]);
    }

    public interface GameCall {
        Object call() throws Exception;
    }

    /** Runs a call with the game loader as context class loader; unwraps reflection's InvocationTargetException. */
    public static Object callInGame(GameCall call) throws Throwable {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(game);
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }
}
