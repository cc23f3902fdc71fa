// Stand-in for Minecraft's Text (class_2561): literal, or translated from the class path's
// assets/<namespace>/lang/en_us.json, else shown as its key.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class class_2561 {
    private final String string;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    /**
     * Translated once here, when built; the game's translatable text follows the current language.
     */
    public static class_2561 method_43471(String key) {
        // Keys read category.namespace.path, so the namespace is the second part.
        String[] parts = key.split("\\.");
        InputStream in = parts.length < 2 ? null
            : class_2561.class.getResourceAsStream("/assets/" + parts[1] + "/lang/en_us.json");
        if (in == null) return new class_2561(key);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement value = JsonParser.parseReader(reader).getAsJsonObject().get(key);
            return new class_2561(value == null ? key : value.getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getString() {
        return string;
    }
}
