/*
 * Turns the JSON file in the loader's config directory into a ModConfig and back again. load is
 * the entry point. It returns what Gson parsed, and falls back to a new ModConfig when the file is
 * absent, cannot be read or fails to parse; it then passes that object to save, so a parsable file
 * exists afterwards unless writing fails. save creates the directory if needed and overwrites the
 * whole file. An IOException there is logged and swallowed, so callers cannot tell a failed save
 * from a good one.
 */
package org.norvirel.bettermovement.client.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.norvirel.bettermovement.client.BettermovementClient;

/**
 * Keeps the config as pretty JSON at config/bettermovement.json in the game directory.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(BettermovementClient.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(BettermovementClient.MOD_ID + ".json");
    }

    /**
     * Never returns null: a missing or unreadable file gives the defaults, which are written back.
     */
    public static ModConfig load() {
        if (Files.exists(file())) {
            try (Reader reader = Files.newBufferedReader(file())) {
                ModConfig config = GSON.fromJson(reader, ModConfig.class);
                // Gson returns null for an empty file, so that case also falls through to the
                // defaults.
                if (config != null) return config;
            } catch (IOException | JsonParseException e) {
                LOGGER.warn("Could not read {}, using defaults", file(), e);
            }
        }
        ModConfig config = new ModConfig();
        save(config);
        return config;
    }

    public static void save(ModConfig config) {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Could not save {}", file(), e);
        }
    }
}
