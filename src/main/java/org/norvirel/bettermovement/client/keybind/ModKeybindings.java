/*
 * Holds the menu key created through KeyBindingHelper with F7 as its default. register must run
 * before openMenuKey is read, since the field is null until then.
 */
package org.norvirel.bettermovement.client.keybind;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ModKeybindings {

    /**
     * Polled on every client tick by the client entry point.
     */
    public static class_304 openMenuKey;

    public static void register() {
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.bettermovement.open_menu",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_F7,
            class_304.class_11900.field_62556
        ));
    }
}
