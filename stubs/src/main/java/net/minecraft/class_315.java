// Stand-in for Minecraft's GameOptions (class_315): only the movement bindings.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    public final class_304 field_1894 = binding("key.forward", GLFW.GLFW_KEY_W);
    public final class_304 field_1881 = binding("key.back", GLFW.GLFW_KEY_S);
    public final class_304 field_1913 = binding("key.left", GLFW.GLFW_KEY_A);
    public final class_304 field_1849 = binding("key.right", GLFW.GLFW_KEY_D);

    private static class_304 binding(String translationKey, int key) {
        return new class_304(translationKey, class_3675.class_307.field_1668, key, class_304.class_11900.field_62556);
    }
}
