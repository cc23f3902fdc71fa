/*
 * Checks the round trip between the shared in-memory config and its file on disk. Values set in
 * memory and saved through BettermovementClient come back from ConfigManager.load. A deleted or
 * half-written file yields default values and is then rewritten as valid JSON.
 */
package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

import org.norvirel.bettermovement.client.config.ConfigManager;
import org.norvirel.bettermovement.client.config.ModConfig;

class ConfigManagerTest extends GameTest {
    static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("bettermovement.json");

    @Test
    void savedValuesLoadBack() {
        config.setWorkInSwimming(false);
        config.setReactionDelayMs(120);
        BettermovementClient.saveConfig();
        ModConfig loaded = ConfigManager.load();
        assertFalse(loaded.isWorkInSwimming());
        assertEquals(120, loaded.getReactionDelayMs());
    }

    @Test
    void missingOrMalformedFileGivesDefaultsAndAValidFile() throws Exception {
        Files.delete(FILE);
        assertEquals(0, ConfigManager.load().getReactionDelayMs());
        assertTrue(Files.exists(FILE));
        // The text is cut off after the first value, so parsing fails even though 80 is present;
        // the expected 0 shows that the partial value was not used.
        Files.writeString(FILE, "{\"reactionDelayMs\": 80, oops");
        assertEquals(0, ConfigManager.load().getReactionDelayMs());
        assertTrue(Files.readString(FILE).contains("\"reactionDelayMs\": 0"));
    }
}
