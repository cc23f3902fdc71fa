// Stand-in for Minecraft's ClickableWidget (class_339).
package net.minecraft;

public abstract class class_339 {
    protected final int x, y, width, height;
    public boolean field_22763 = true; // active
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    /**
     * This prints the label, adding inactive when the widget is inactive, instead of drawing the
     * widget as Minecraft does.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        System.out.println("  [" + message.getString() + "]" + (field_22763 ? "" : " inactive"));
    }

    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /** A left click on this widget at the cursor's x. */
    abstract void onClick(double mouseX);
}
