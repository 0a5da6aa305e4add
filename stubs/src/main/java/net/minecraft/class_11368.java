// Stand-in for Minecraft's ReadView (storage/ReadView, 1.21.6+): named values read back, with fallbacks.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.Optional;

public interface class_11368 {
    int method_71424(String key, int fallback);
    long method_71425(String key, long fallback);
    boolean method_71433(String key, boolean fallback);
    String method_71428(String key, String fallback);
    <T> Optional<T> method_71426(String key, Codec<T> codec);
    Optional<Long> method_71440(String key);
    Optional<int[]> method_71442(String key);
    double getDouble(String key, double fallback);
    float getFloat(String key, float fallback);
    List<String> getStrings(String key);

    /** A view reading the given JSON object, such as one a write view produced. */
    static class_11368 of(JsonObject json) { return new class_11372.JsonView(json); }
}
