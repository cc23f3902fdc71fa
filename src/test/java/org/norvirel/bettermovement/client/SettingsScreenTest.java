/*
 * Opens the settings screen by sending F7 through xdotool and works it by clicking at window
 * coordinates. After each click it checks the shared config, the saved file and the screen the
 * client prints. One test turns each toggle off and checks the save and the greying out caused by
 * the master switch. The other sets the delay with a slider click and checks that Done closes the
 * screen and saves.
 */
package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.norvirel.bettermovement.client.config.ConfigManager;
import org.norvirel.bettermovement.client.config.ModConfig;
import org.norvirel.bettermovement.client.screen.ModSettingsScreen;

/** F7 is pressed and clicks land as in the game; rows sit 26 px apart from y = 120, Done at 260. */
class SettingsScreenTest extends GameTest {
    /**
     * 427 is half of the 854-pixel window width.
     */
    static final int X = 427;

    @BeforeEach
    void openWithF7() {
        String shown = send("key F7", () -> CLIENT.field_1755 instanceof ModSettingsScreen);
        assertTrue(shown.contains("\n  Better Movement Settings\n"), shown);
    }

    @Test
    void togglesFlipAndSaveAndTheMasterOneGreysOutTheRest() {
        List<String> labels = List.of("Better Movement", "Work in Flight", "Work in Swimming", "Work with Space");
        List<Predicate<ModConfig>> values = List.of(ModConfig::isEnabled, ModConfig::isWorkInFlight,
            ModConfig::isWorkInSwimming, ModConfig::isWorkWithSpace);
        String shown = "";
        // The master toggle, row 0, is turned off last, so the other rows are still active when
        // they are clicked.
        for (int row : new int[] {1, 2, 3, 0}) {
            Predicate<ModConfig> value = values.get(row);
            shown = click(X, 130 + 26 * row, () -> !value.test(config));
            assertTrue(shown.contains("[" + labels.get(row) + ": §cOFF]"), shown);
            assertFalse(value.test(ConfigManager.load()));
        }
        assertTrue(shown.contains("[Work in Flight: §cOFF] inactive\n  [Work in Swimming: §cOFF] inactive\n"
            + "  [Work with Space: §cOFF] inactive\n  [Reaction Delay: 0 ms] inactive"), shown);

        // A click on an inactive option does nothing; the master one makes them active again.
        click(X, 156, () -> true);
        shown = click(X, 130, () -> config.isEnabled());
        assertFalse(config.isWorkInFlight());
        assertTrue(shown.contains("[Better Movement: §aON]") && !shown.contains("inactive"), shown);
    }

    @Test
    void sliderSetsTheDelayAndDoneClosesAndSaves() {
        // y = 234 is ten pixels below the top of the slider row, which is 120 + 4 × 26 = 224.
        String shown = click(X, 234, () -> config.getReactionDelayMs() == 100);
        assertTrue(shown.contains("[Reaction Delay: 100 ms]"), shown);
        assertEquals(100, ConfigManager.load().getReactionDelayMs());

        config.setReactionDelayMs(40);
        // Done starts at y = 260, so 270 lands inside it. Closing prints no screen, and the file
        // must hold the 40 set only in memory.
        assertTrue(click(X, 270, () -> CLIENT.field_1755 == null).contains("no screen"));
        assertEquals(40, ConfigManager.load().getReactionDelayMs());
        config.setReactionDelayMs(0);
        key("w", true);
        key("s", true);
        assertEquals("back", CLIENT.moving());
    }
}
