/*
 * Shares one started client and its X11 window id among all test classes, so config and player
 * state carry over between tests unless they are reset here. Before each test, the window is
 * focused, every toggle is set on, the delay is set to 0, and the player is neither flying nor
 * swimming. After each test, any open screen is closed and the movement keys and space are
 * released until nothing moves. Input goes out through the xdotool command. tickUntil then ticks
 * the client, which polls GLFW, until the effect shows or three seconds pass.
 */
package org.norvirel.bettermovement.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWNativeX11;

import org.norvirel.bettermovement.client.config.ModConfig;

/** Starts the game once, as the launcher does, and drives it with real keys and clicks. */
abstract class GameTest {
    static final class_310 CLIENT = start();
    static final long WINDOW = GLFWNativeX11.glfwGetX11Window(CLIENT.method_22683().method_4490());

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
        // The screen is closed first because the client drops key events while a screen is open,
        // so the key-ups below would otherwise leave bindings pressed and the wait would time out.
        CLIENT.method_1507(null);
        xdotool("keyup w s a d space");
        tickUntil(() -> CLIENT.moving().equals("none"));
    }

    static void xdotool(String args) {
        try {
            assertTrue(new ProcessBuilder(("xdotool " + args).split(" ")).inheritIO().start().waitFor() == 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses or releases a key for real, and ticks until the window has taken it. */
    static void key(String name, boolean down) {
        // GLFW's letter keys are their upper-case ASCII codes.
        int glfwKey = name.equals("space") ? GLFW.GLFW_KEY_SPACE : Character.toUpperCase(name.charAt(0));
        xdotool((down ? "keydown " : "keyup ") + name);
        // This reads GLFW's own record of the key, which changes only when a tick polls events, so
        // it waits for the event itself rather than for any binding.
        tickUntil(() -> (GLFW.glfwGetKey(CLIENT.method_22683().method_4490(), glfwKey) == GLFW.GLFW_PRESS) == down);
    }

    static String click(int x, int y, BooleanSupplier done) {
        return send("mousemove --window " + WINDOW + " " + x + " " + y + " click 1", done);
    }

    /** Sends input with xdotool, ticks until done, and returns what the game printed. */
    static String send(String input, BooleanSupplier done) {
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
        try {
            xdotool(input);
            tickUntil(done);
        } finally {
            System.setOut(out);
        }
        return shown.toString();
    }

    static void tickUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 3000;
        CLIENT.tick();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            LockSupport.parkNanos(5_000_000);
            CLIENT.tick();
        }
        // The condition is checked again after the loop, so one that turns true on the last tick
        // still passes and only a real timeout fails.
        assertTrue(done.getAsBoolean(), "timed out");
    }
}
