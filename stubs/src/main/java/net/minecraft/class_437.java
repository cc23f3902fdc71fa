// Stand-in for Minecraft's Screen (class_437): its widgets, printed when rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    protected class_327 field_22793; // text renderer
    protected int field_22789; // width
    protected int field_22790; // height
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Shown by the client at the window's size. */
    void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = new class_327();
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    /** A left click goes to the active child under the cursor. */
    void mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : children) {
            if (child.field_22763 && child.isMouseOver(mouseX, mouseY)) {
                child.onClick(mouseX);
                return;
            }
        }
    }
}
