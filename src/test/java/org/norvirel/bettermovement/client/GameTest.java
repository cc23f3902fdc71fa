package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

import org.norvirel.bettermovement.client.config.ModConfig;

/**
 * Starts the game once, as the launcher does, and drives it with real keys and clicks from
 * xdotool under an X display.
 */
abstract class GameTest {
    static final class_310 CLIENT = start();
    static final String WINDOW = String.valueOf(GLFWNativeX11.glfwGetX11Window(CLIENT.method_22683().method_4490()));

    ModConfig config = BettermovementClient.getConfig();

    private static class_310 start() {
        try {
            return Main.start("--gameDir", "target/game");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void focusAndDefaults() {
        xdotool("windowfocus --sync " + WINDOW);
        config.setEnabled(true);
        config.setWorkInFlight(true);
        config.setWorkInSwimming(true);
        config.setWorkWithSpace(true);
        config.setReactionDelayMs(0);
        CLIENT.field_1724.method_31549().field_7479 = false;
        CLIENT.field_1724.setSwimming(false);
    }

    @AfterEach
    void releaseAll() {
        if (CLIENT.field_1755 != null) CLIENT.method_1507(null);
        xdotool("keyup w s a d space");
        tickUntil(() -> !forward() && !back() && !left() && !right());
    }

    static void xdotool(String args) {
        try {
            assertTrue(new ProcessBuilder(("xdotool " + args).split(" ")).inheritIO().start().waitFor() == 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses or releases a key for real, and ticks until the window has taken it. */
    static void key(String name, int glfwKey, boolean down) {
        xdotool((down ? "keydown " : "keyup ") + name);
        tickUntil(() -> (GLFW.glfwGetKey(CLIENT.method_22683().method_4490(), glfwKey) == GLFW.GLFW_PRESS) == down);
    }

    static void click(int x, int y, BooleanSupplier done) {
        xdotool("mousemove --window " + WINDOW + " " + x + " " + y + " click 1");
        tickUntil(done);
    }

    static void tickUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        CLIENT.tick();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(5_000_000);
            CLIENT.tick();
        }
        assertTrue(done.getAsBoolean(), "timed out");
    }

    static boolean forward() {
        return CLIENT.field_1690.field_1894.method_1434();
    }

    static boolean back() {
        return CLIENT.field_1690.field_1881.method_1434();
    }

    static boolean left() {
        return CLIENT.field_1690.field_1913.method_1434();
    }

    static boolean right() {
        return CLIENT.field_1690.field_1849.method_1434();
    }
}
