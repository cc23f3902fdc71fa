package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import org.norvirel.bettermovement.client.screen.ModSettingsScreen;

class MovementTest extends GameTest {

    @Test
    void lastPressedOfOppositeKeysWins() {
        key("w", GLFW_KEY_W, true);
        assertTrue(forward());
        key("s", GLFW_KEY_S, true);
        assertTrue(back() && !forward());
        key("s", GLFW_KEY_S, false);
        assertTrue(forward() && !back());

        key("a", GLFW_KEY_A, true);
        key("d", GLFW_KEY_D, true);
        assertTrue(right() && !left());
        key("d", GLFW_KEY_D, false);
        assertTrue(left() && !right());
    }

    @Test
    void reactionDelayHoldsBackPressesAndDropsShortOnes() {
        config.setReactionDelayMs(200);
        key("w", GLFW_KEY_W, true);
        tickUntil(GameTest::forward);
        key("s", GLFW_KEY_S, true);
        long seen = System.currentTimeMillis();
        assertTrue(forward());
        tickUntil(() -> !forward());
        assertTrue(System.currentTimeMillis() - seen >= 150);
        key("s", GLFW_KEY_S, false);
        tickUntil(GameTest::forward);

        // Released before its delay ran out: the press never takes over.
        key("s", GLFW_KEY_S, true);
        key("s", GLFW_KEY_S, false);
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            CLIENT.tick();
            assertTrue(forward());
        }
    }

    @Test
    void disablingMirrorsTheKeyboardAndStaysIdle() {
        key("w", GLFW_KEY_W, true);
        key("s", GLFW_KEY_S, true);
        config.setEnabled(false);
        CLIENT.tick();
        assertTrue(forward() && back());
        key("s", GLFW_KEY_S, false);
        key("s", GLFW_KEY_S, true);
        assertTrue(forward() && back());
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
        key("space", GLFW_KEY_SPACE, true);
        assertNoResolution();
        key("space", GLFW_KEY_SPACE, false);

        key("w", GLFW_KEY_W, true);
        CLIENT.method_1507(new ModSettingsScreen(null));
        key("s", GLFW_KEY_S, true);
        assertTrue(forward() && !back());
        CLIENT.method_1507(null);
        CLIENT.tick();
        assertTrue(back() && !forward());
    }

    private void assertNoResolution() {
        key("w", GLFW_KEY_W, true);
        key("s", GLFW_KEY_S, true);
        assertTrue(forward() && back());
        key("w", GLFW_KEY_W, false);
        key("s", GLFW_KEY_S, false);
    }

    @Test
    void resetStateMirrorsTheKeyboard() {
        key("w", GLFW_KEY_W, true);
        key("s", GLFW_KEY_S, true);
        assertFalse(forward());
        BettermovementClient.getMovementHandler().resetState(CLIENT);
        assertTrue(forward() && back());
    }

    @Test
    void dataGenerationCreatesOnePack() throws Exception {
        assertEquals(1, Main.generate());
    }
}
