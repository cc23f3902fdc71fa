// Stand-in for Minecraft's MinecraftClient (class_310): input from its GLFW window, the screen,
// and the player's movement keys, printed instead of moving the player.
package net.minecraft;

import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import org.lwjgl.glfw.GLFW;

public class class_310 {
    public class_746 field_1724; // player
    public class_437 field_1755; // current screen
    public final class_315 field_1690 = new class_315(); // options
    private final class_1041 window = new class_1041();
    private final long start = System.currentTimeMillis();
    private String lastMoving = "none";

    public class_310(class_746 player) {
        this.field_1724 = player;
        GLFW.glfwSetKeyCallback(window.method_4490(), (handle, key, scancode, action, mods) -> onKey(key, action));
        GLFW.glfwSetMouseButtonCallback(window.method_4490(), (handle, button, action, mods) -> onMouseButton(button, action));
    }

    public class_1041 method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) {
            System.out.println("no screen");
            return;
        }
        // Screens get the window's size in pixels here, and clicks reach them at raw cursor
        // positions; Minecraft passes the scaled GUI width and height instead, and scales mouse
        // coordinates to match.
        screen.init(this, window.width, window.height);
        render();
    }

    /** One tick: input events, then END_CLIENT_TICK, then the player moves. */
    public void tick() {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        String now = moving();
        if (!now.equals(lastMoving)) {
            lastMoving = now;
            System.out.println((System.currentTimeMillis() - start) + " ms: moving " + lastMoving);
        }
    }

    /** Which movement bindings are pressed: how the player would move. */
    public String moving() {
        String now = (field_1690.field_1894.method_1434() ? " forward" : "")
            + (field_1690.field_1881.method_1434() ? " back" : "")
            + (field_1690.field_1913.method_1434() ? " left" : "")
            + (field_1690.field_1849.method_1434() ? " right" : "");
        return now.isEmpty() ? "none" : now.substring(1);
    }

    private void onKey(int key, int action) {
        // Screens take the keyboard, and held keys repeat nothing.
        if (field_1755 != null || action == GLFW.GLFW_REPEAT) return;
        Stream.concat(Stream.of(field_1690.field_1894, field_1690.field_1881, field_1690.field_1913, field_1690.field_1849),
                KeyBindingHelper.REGISTERED.stream())
            .filter(binding -> binding.key == key)
            .forEach(binding -> binding.onKey(action == GLFW.GLFW_PRESS));
    }

    private void onMouseButton(int button, int action) {
        if (field_1755 == null || button != GLFW.GLFW_MOUSE_BUTTON_LEFT || action != GLFW.GLFW_PRESS) return;
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(window.method_4490(), x, y);
        field_1755.mouseClicked(x[0], y[0]);
        if (field_1755 != null) render();
    }

    private void render() {
        System.out.println("screen:");
        field_1755.method_25394(new class_332(), 0, 0, 0);
    }
}
