// Stand-in for Minecraft's KeyBinding (class_304).
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_304 {
    private final String translationKey;
    final int key;
    private boolean pressed;
    private int timesPressed;

    /**
     * Type and category are dropped here; the game's KeyBinding keeps both.
     */
    public class_304(String translationKey, class_3675.class_307 type, int key, class_11900 category) {
        this.translationKey = translationKey;
        this.key = key;
    }

    /** Takes one counted press, if any. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** A key event from the client; each press counts once. */
    void onKey(boolean down) {
        pressed = down;
        if (down) timesPressed++;
    }

    /** Its translated name and key, as a controls list shows them. */
    @Override
    public String toString() {
        String name = GLFW.glfwGetKeyName(key, 0);
        if (name == null) name = key >= GLFW.GLFW_KEY_F1 && key <= GLFW.GLFW_KEY_F25 ? "F" + (key - GLFW.GLFW_KEY_F1 + 1) : "key " + key;
        return class_2561.method_43471(translationKey).getString() + ": " + name;
    }

    public static class class_11900 {
        public static final class_11900 field_62556 = new class_11900(); // misc
    }
}
