// Stand-in for Minecraft's Window (class_1041): a real GLFW window, with nothing drawn in it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public final class class_1041 {
    final int width = 854;
    final int height = 480;
    private final long handle;

    public class_1041() {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) throw new IllegalStateException("no X display");
        // No OpenGL context: the stand-in renderer prints instead of drawing.
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        if (handle == 0) throw new IllegalStateException("no window");
    }

    public long method_4490() {
        return handle;
    }
}
