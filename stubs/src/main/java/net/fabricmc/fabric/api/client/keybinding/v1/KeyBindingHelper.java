// Stand-in for Fabric API's KeyBindingHelper: makes a mod's binding known to the game.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    /** The client sends key events to these as well as to its own bindings. */
    public static final List<class_304> REGISTERED = new ArrayList<>();

    /**
     * Duplicates are added without a check; Fabric API rejects a binding registered twice.
     */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
