/*
 * Presses movement keys as real key events and reads CLIENT.moving(), which names the pressed
 * bindings in forward, back, left, right order, or says none. Of two opposite keys, the later
 * press wins and the earlier one returns on release. A reaction delay holds a press back and drops
 * one that is released in time. The bindings simply mirror the keyboard when the mod is off or
 * reset, or when flight, swimming or space is held aside by its option being off.
 */
package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import org.norvirel.bettermovement.client.screen.ModSettingsScreen;

class MovementTest extends GameTest {

    @Test
    void lastPressedOfOppositeKeysWins() {
        key("w", true);
        assertEquals("forward", CLIENT.moving());
        key("s", true);
        assertEquals("back", CLIENT.moving());
        key("s", false);
        assertEquals("forward", CLIENT.moving());
        key("w", false);
        key("a", true);
        key("d", true);
        assertEquals("right", CLIENT.moving());
        key("d", false);
        assertEquals("left", CLIENT.moving());
    }

    @Test
    void reactionDelayHoldsBackPressesAndDropsShortOnes() {
        config.setReactionDelayMs(200);
        key("w", true);
        key("s", true);
        long seen = System.currentTimeMillis();
        // Until the delay runs out, the new press is not resolved, so both bindings read pressed,
        // just as with the mod off.
        assertEquals("forward back", CLIENT.moving());
        tickUntil(() -> CLIENT.moving().equals("back"));
        // The bound is 150 rather than the full 200 ms, which leaves slack for time that passed
        // before seen was read.
        assertTrue(System.currentTimeMillis() - seen >= 150);
        key("s", false);
        tickUntil(() -> CLIENT.moving().equals("forward"));

        // Released before its delay ran out: the press never takes over.
        key("s", true);
        key("s", false);
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            CLIENT.tick();
            assertEquals("forward", CLIENT.moving());
        }
    }

    @Test
    void disablingMirrorsTheKeyboardAndStaysIdle() {
        key("w", true);
        key("s", true);
        config.setEnabled(false);
        CLIENT.tick();
        assertEquals("forward back", CLIENT.moving());
        key("s", false);
        key("s", true);
        assertEquals("forward back", CLIENT.moving());
    }

    @Test
    void standsAsideInFlightSwimmingWithSpaceAndUnderScreens() {
        config.setWorkInFlight(false);
        CLIENT.field_1724.method_31549().field_7479 = true;
        assertNoResolution();
        CLIENT.field_1724.method_31549().field_7479 = false;

        config.setWorkInSwimming(false);
        CLIENT.field_1724.setSwimming(true);
        assertNoResolution();
        CLIENT.field_1724.setSwimming(false);

        config.setWorkWithSpace(false);
        key("space", true);
        assertNoResolution();

        key("space", false);
        key("w", true);
        // The s press arrives while a screen is open, and the client does not pass it to the
        // bindings; one tick after closing, back wins, so the mod catches up with keys held under
        // a screen.
        CLIENT.method_1507(new ModSettingsScreen(null));
        key("s", true);
        assertEquals("forward", CLIENT.moving());
        CLIENT.method_1507(null);
        CLIENT.tick();
        assertEquals("back", CLIENT.moving());
    }

    private void assertNoResolution() {
        key("w", true);
        key("s", true);
        assertEquals("forward back", CLIENT.moving());
        key("w", false);
        key("s", false);
    }

    @Test
    void resetStateMirrorsTheKeyboard() {
        key("w", true);
        key("s", true);
        // resetState is called directly on the handler with no tick, and it must leave the
        // bindings matching the keys held.
        BettermovementClient.getMovementHandler().resetState(CLIENT);
        assertEquals("forward back", CLIENT.moving());
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        assertEquals(1, Main.generate());
    }
}
