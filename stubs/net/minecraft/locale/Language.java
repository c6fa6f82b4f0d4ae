// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The en_us words of every loaded mod, read from assets/<modid>/lang/en_us.json. */
public final class Language {
    private static final Map<String, String> WORDS = new HashMap<>();

    private Language() {}

    public static void load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> WORDS.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The words for the key, or the key itself when no language names it. */
    public static String get(String key) { return WORDS.getOrDefault(key, key); }
}
