/*
 * Client entry point. It loads the settings once, builds the single movement handler and registers
 * the menu key. On each end-of-tick callback it opens the settings screen when openMenuKey's
 * method_1436 reports true, and runs the handler while field_1724 is set. Static accessors let the
 * settings screen reach the same config object, and let other code reach the same handler.
 */
package org.norvirel.bettermovement.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

import org.norvirel.bettermovement.client.config.ConfigManager;
import org.norvirel.bettermovement.client.config.ModConfig;
import org.norvirel.bettermovement.client.input.MovementHandler;
import org.norvirel.bettermovement.client.keybind.ModKeybindings;
import org.norvirel.bettermovement.client.screen.ModSettingsScreen;

@Environment(EnvType.CLIENT)
public class BettermovementClient implements ClientModInitializer {

    public static final String MOD_ID = "bettermovement";
    /**
     * Set only in onInitializeClient, so getConfig returns null before that runs.
     */
    private static ModConfig config;
    private static MovementHandler movementHandler;

    @Override
    public void onInitializeClient() {
        config = ConfigManager.load();
        movementHandler = new MovementHandler();
        ModKeybindings.register();

        // Registered after config, handler and openMenuKey are assigned, so the tick callback
        // never sees them unset.
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
    }

    private void onClientTick(class_310 client) {
        if (ModKeybindings.openMenuKey.method_1436()) {
            // The screen gets null as its parent, so closing it passes null to method_1507.
            client.method_1507(new ModSettingsScreen(null));
        }

        if (client.field_1724 != null) {
            movementHandler.tick(client, config);
        }
    }

    public static ModConfig getConfig() {
        return config;
    }

    /**
     * Saves the same object getConfig hands out, so changes made through that reference are what
     * get written.
     */
    public static void saveConfig() {
        ConfigManager.save(config);
    }

    public static MovementHandler getMovementHandler() {
        return movementHandler;
    }
}
