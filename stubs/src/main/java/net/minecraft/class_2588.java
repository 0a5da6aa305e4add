// Stand-in for Minecraft's TranslatableTextContent (text/TranslatableTextContent).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_2588 implements class_2561.Content {
    // namespace -> (key -> en_us text), read from assets/<namespace>/lang/en_us.json once
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();
    // The game's own en_us texts for the lines this stand-in builds (its language file is not on the classpath).
    private static final Map<String, String> VANILLA = Map.ofEntries(
            Map.entry("potion.withAmplifier", "%s %s"),
            Map.entry("potion.withDuration", "%s (%s)"),
            Map.entry("potion.potency.0", ""),
            Map.entry("potion.potency.1", "II"),
            Map.entry("potion.potency.2", "III"),
            Map.entry("potion.potency.3", "IV"),
            Map.entry("potion.potency.4", "V"),
            Map.entry("potion.potency.5", "VI"),
            Map.entry("effect.none", "No Effects"),
            Map.entry("effect.duration.infinite", "\u221e"),
            Map.entry("effect.minecraft.speed", "Speed"),
            Map.entry("effect.minecraft.slowness", "Slowness"),
            Map.entry("effect.minecraft.strength", "Strength"),
            Map.entry("effect.minecraft.instant_health", "Instant Health"),
            Map.entry("effect.minecraft.instant_damage", "Instant Damage"),
            Map.entry("effect.minecraft.regeneration", "Regeneration"),
            Map.entry("effect.minecraft.weakness", "Weakness"),
            Map.entry("effect.minecraft.poison", "Poison"));

    private final String key;
    private final Object[] args;

    public class_2588(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String method_11022() {
        return key;
    }

    /** The en_us translation with its %s / %1$s arguments filled in; the key itself when no language file has it. */
    public String asString() {
        // This always uses the en_us texts; Minecraft uses the selected language.
        String pattern = translate(key);
        if (pattern == null) return key;
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) {
                out.append(c);
                continue;
            }
            char d = pattern.charAt(i + 1);
            if (d == '%') {
                out.append('%');
                i++;
            } else if (d == 's') {
                out.append(argString(next++));
                i++;
            } else if (Character.isDigit(d)) {
                int j = i + 1;
                while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
                if (j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                    out.append(argString(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                    i = j + 1;
                } else {
                    out.append(c);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String argString(int index) {
        // A missing argument becomes empty text here, and an unsupported code such as %d is copied
        // as is; in Minecraft either one makes the text show its pattern unformatted.
        if (index < 0 || index >= args.length) return "";
        Object arg = args[index];
        return arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
    }

    /** Looks the key up in the language file of each namespace its dot-separated parts could name. */
    public static String translate(String key) {
        String vanilla = VANILLA.get(key);
        if (vanilla != null) return vanilla;
        // Only namespaces that appear as a dot-separated part of the key are read, so a key such
        // as "foo.bar" is never found in another namespace's file; Minecraft loads every
        // namespace's language file.
        for (String part : key.split("\\.")) {
            if (part.isEmpty()) continue;
            String value = LANGUAGES.computeIfAbsent(part, class_2588::load).get(key);
            if (value != null) return value;
        }
        return null;
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> entries = new HashMap<>();
        String path = "assets/" + namespace + "/lang/en_us.json";
        for (ClassLoader loader : new ClassLoader[]{class_2588.class.getClassLoader(), Thread.currentThread().getContextClassLoader()}) {
            if (loader == null) continue;
            try {
                Enumeration<URL> urls = loader.getResources(path);
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                            entries.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException("Cannot read " + path, e);
            }
        }
        return entries;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2588 t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
