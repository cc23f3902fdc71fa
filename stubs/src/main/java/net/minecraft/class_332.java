// Stand-in for Minecraft's DrawContext (class_332): prints what it would draw; zero alpha draws nothing.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if (color >>> 24 != 0) System.out.println("  " + text.getString());
    }
}
