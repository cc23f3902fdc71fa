/*
 * Settings screen that edits the shared config object in place. method_25426 fetches the config
 * from the client entry point and stacks four toggle buttons, a delay slider and a done button
 * down the center. It then sets field_22763 on the dependent controls to match the main toggle.
 * Each toggle click and each slider commit calls saveConfig at once. method_25419 saves again and
 * switches to the parent screen.
 */
package org.norvirel.bettermovement.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.norvirel.bettermovement.client.BettermovementClient;
import org.norvirel.bettermovement.client.config.ModConfig;

@Environment(EnvType.CLIENT)
public class ModSettingsScreen extends class_437 {

    private final class_437 parent;
    /**
     * Same object getConfig returns, so edits here reach MovementHandler on its next tick without
     * reloading.
     */
    private ModConfig config;

    /**
     * Kept as fields so updateButtonStates can change them after they are built.
     */
    private class_4185 flightButton;
    private class_4185 swimmingButton;
    private class_4185 spaceButton;
    private ReactionSlider reactionSlider;

    public ModSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.bettermovement.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.config = BettermovementClient.getConfig();

        int centerX = this.field_22789 / 2;
        int buttonWidth = 250;
        int buttonHeight = 20;
        int spacing = 26;
        // Controls start a quarter of the way down, and method_25394 draws the title 20 above this
        // point.
        int y = this.field_22790 / 4;

        class_4185 enabledButton = class_4185.method_46430(getEnabledText(), button -> {
            config.setEnabled(!config.isEnabled());
            button.method_25355(getEnabledText());
            // Run right after the toggle so the dependent controls follow the new value.
            updateButtonStates();
            BettermovementClient.saveConfig();
        }).method_46434(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).method_46431();
        method_37063(enabledButton);
        // Each row moves 26 down for a 20-high control. Starting at y 60, the rows sit at 60, 86,
        // 112, 138 and 164.
        y += spacing;

        flightButton = class_4185.method_46430(getFlightText(), button -> {
            config.setWorkInFlight(!config.isWorkInFlight());
            button.method_25355(getFlightText());
            BettermovementClient.saveConfig();
        }).method_46434(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).method_46431();
        method_37063(flightButton);
        y += spacing;

        swimmingButton = class_4185.method_46430(getSwimmingText(), button -> {
            config.setWorkInSwimming(!config.isWorkInSwimming());
            button.method_25355(getSwimmingText());
            BettermovementClient.saveConfig();
        }).method_46434(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).method_46431();
        method_37063(swimmingButton);
        y += spacing;

        spaceButton = class_4185.method_46430(getSpaceText(), button -> {
            config.setWorkWithSpace(!config.isWorkWithSpace());
            button.method_25355(getSpaceText());
            BettermovementClient.saveConfig();
        }).method_46434(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight).method_46431();
        method_37063(spaceButton);
        y += spacing;

        reactionSlider = new ReactionSlider(
            centerX - buttonWidth / 2, y, buttonWidth, buttonHeight,
            config.getReactionDelayMs()
        );
        method_37063(reactionSlider);
        // The extra 10 sets the done button apart; continuing the example, it sits at 200.
        y += spacing + 10;

        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
            method_25419();
        }).method_46434(centerX - 100, y, 200, buttonHeight).method_46431());

        // Must come after all four dependent controls exist, because updateButtonStates
        // dereferences each of them.
        updateButtonStates();
    }

    private void updateButtonStates() {
        boolean active = config.isEnabled();
        flightButton.field_22763 = active;
        swimmingButton.field_22763 = active;
        spaceButton.field_22763 = active;
        reactionSlider.field_22763 = active;
    }

    /**
     * Labels are rebuilt from the current config after each click rather than flipped locally.
     */
    private class_2561 getEnabledText() {
        return class_2561.method_43470("Better Movement: " + (config.isEnabled() ? "§aON" : "§cOFF"));
    }

    private class_2561 getFlightText() {
        return class_2561.method_43470("Work in Flight: " + (config.isWorkInFlight() ? "§aON" : "§cOFF"));
    }

    private class_2561 getSwimmingText() {
        return class_2561.method_43470("Work in Swimming: " + (config.isWorkInSwimming() ? "§aON" : "§cOFF"));
    }

    private class_2561 getSpaceText() {
        return class_2561.method_43470("Work with Space: " + (config.isWorkWithSpace() ? "§aON" : "§cOFF"));
    }

    @Override
    public void method_25419() {
        BettermovementClient.saveConfig();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The title is drawn after the super call, centered on the screen's midpoint.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785,
            this.field_22789 / 2, this.field_22790 / 4 - 20, 0xFFFFFFFF);
    }

    /**
     * Inner, non-static class so its commit step can reach the enclosing screen's config.
     */
    @Environment(EnvType.CLIENT)
    private class ReactionSlider extends class_357 {

        public ReactionSlider(int x, int y, int width, int height, int currentValue) {
            // The starting value is the delay divided by 200, so 50 ms starts at 0.25.
            super(x, y, width, height,
                class_2561.method_43470("Reaction Delay: " + currentValue + " ms"),
                currentValue / 200.0);
        }

        @Override
        protected void method_25346() {
            // Truncates the value times 200 to whole milliseconds for the label; 0.337 shows 67
            // ms.
            int val = (int) (this.field_22753 * 200);
            method_25355(class_2561.method_43470("Reaction Delay: " + val + " ms"));
        }

        @Override
        protected void method_25344() {
            int val = (int) (this.field_22753 * 200);
            // Goes through the setter, so the 0..200 clamp applies; a value of 1.0 stores 200.
            config.setReactionDelayMs(val);
            BettermovementClient.saveConfig();
        }
    }
}
