// Stand-in for Minecraft's ClientPlayerEntity (class_746).
package net.minecraft;

public class class_746 {
    private final class_1656 abilities = new class_1656();
    private boolean swimming;

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_5681() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }
}
