/*
 * Mutable settings holder, read by the movement handler each tick and edited in place by the
 * settings screen. Defaults turn all four switches on with no reaction delay.
 */
package org.norvirel.bettermovement.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModConfig {
    private boolean enabled = true;
    private boolean workInFlight = true;
    private boolean workInSwimming = true;
    private boolean workWithSpace = true;
    /**
     * Milliseconds that physical presses and releases wait before they reach the bindings. 0
     * applies them in the same tick.
     */
    private int reactionDelayMs = 0;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isWorkInFlight() { return workInFlight; }
    public void setWorkInFlight(boolean workInFlight) { this.workInFlight = workInFlight; }

    public boolean isWorkInSwimming() { return workInSwimming; }
    public void setWorkInSwimming(boolean workInSwimming) { this.workInSwimming = workInSwimming; }

    public boolean isWorkWithSpace() { return workWithSpace; }
    public void setWorkWithSpace(boolean workWithSpace) { this.workWithSpace = workWithSpace; }

    public int getReactionDelayMs() { return reactionDelayMs; }
    public void setReactionDelayMs(int reactionDelayMs) {
        // Clamps into 0..200, the same span the slider maps to. For example, 250 becomes 200 and
        // -5 becomes 0.
        this.reactionDelayMs = Math.max(0, Math.min(200, reactionDelayMs));
    }
}
