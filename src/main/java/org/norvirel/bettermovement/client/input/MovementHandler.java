/*
 * Gives W/S and A/D last-press priority: pressing a key while its opposite is logically held
 * releases the opposite, and the newer key wins. When that newer key is let go while the older one
 * is still physically down, the older key is pressed again. tick decides each frame whether this
 * runs. handleKeys compares raw GLFW states with the previous pass and can defer each edge by the
 * configured delay. processPress and processRelease then set the four class_304 entries taken from
 * field_1690. The tracking sets and maps persist across ticks and are cleared when handling turns
 * off or field_1755 is set.
 */
package org.norvirel.bettermovement.client.input;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.norvirel.bettermovement.client.config.ModConfig;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MovementHandler {

    /**
     * Keys seen held at the previous handleKeys pass; compared with live GLFW state to find press
     * and release edges.
     */
    private final Set<Integer> physicalDown = new HashSet<>();
    /**
     * Keys this handler has set pressed on their binding.
     */
    private final Set<Integer> logicalDown = new HashSet<>();
    /**
     * Keys released because their opposite took over while they were still physically held; their
     * later physical release must not touch the binding again.
     */
    private final Set<Integer> suppressed = new HashSet<>();
    /**
     * Key to the millisecond time of its physical press, waiting for the delay to pass.
     */
    private final Map<Integer, Long> pendingPress = new HashMap<>();
    private final Map<Integer, Long> pendingRelease = new HashMap<>();
    /**
     * True after a tick in which handling ran, so the teardown in tick runs once per deactivation
     * rather than every tick.
     */
    private boolean wasActive = false;

    private static final int[] TRACKED_KEYS = {
        GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S,
        GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D
    };

    /**
     * processPress and processRelease unbox this lookup, so they must only receive the four
     * tracked keys.
     */
    private static final Map<Integer, Integer> OPPOSITE = Map.of(
        GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S,
        GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_W,
        GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D,
        GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_A
    );

    public void tick(class_310 client, ModConfig config) {
        if (client.field_1724 == null || client.method_22683() == null) return;

        // While field_1755 is set, tracking is dropped once but the bindings are left as they are;
        // the inactive path below resyncs them instead.
        if (client.field_1755 != null) {
            if (wasActive) {
                clearInternalState();
                wasActive = false;
            }
            return;
        }

        boolean shouldBeActive = config.isEnabled() && shouldWork(client, config);

        if (shouldBeActive) {
            wasActive = true;
            handleKeys(client, config);
        } else if (wasActive) {
            passthrough(client);
            clearInternalState();
            wasActive = false;
        }
    }

    private boolean shouldWork(class_310 client, ModConfig config) {
        if (client.field_1724 == null) return false;

        if (client.field_1724.method_31549().field_7479 && !config.isWorkInFlight()) return false;
        if (client.field_1724.method_5681() && !config.isWorkInSwimming()) return false;
        // With workWithSpace off, holding space makes the tick inactive, which runs the
        // passthrough teardown in tick.
        if (!config.isWorkWithSpace()) {
            if (isKeyPressed(client.method_22683(), GLFW.GLFW_KEY_SPACE)) return false;
        }

        return true;
    }

    private void passthrough(class_310 client) {
        class_1041 window = client.method_22683();
        for (int key : TRACKED_KEYS) {
            setKeyPressed(key, isKeyPressed(window, key), client);
        }
    }

    private void clearInternalState() {
        physicalDown.clear();
        logicalDown.clear();
        suppressed.clear();
        pendingPress.clear();
        pendingRelease.clear();
    }

    private boolean isKeyPressed(class_1041 window, int key) {
        return GLFW.glfwGetKey(window.method_4490(), key) == GLFW.GLFW_PRESS;
    }

    private void handleKeys(class_310 client, ModConfig config) {
        class_1041 window = client.method_22683();
        // Wall-clock time, so the delay is measured in real milliseconds rather than ticks.
        long now = System.currentTimeMillis();
        int delay = config.getReactionDelayMs();

        for (int key : TRACKED_KEYS) {
            boolean physicallyPressed = isKeyPressed(window, key);

            if (physicallyPressed && !physicalDown.contains(key)) {
                physicalDown.add(key);

                if (delay > 0) {
                    // A fresh press cancels a release still waiting for this key. A quick
                    // release-then-press within the delay therefore leaves the binding down, and
                    // processPress sees it is already held.
                    pendingPress.put(key, now);
                    pendingRelease.remove(key);
                } else {
                    processPress(key, client);
                }
            } else if (!physicallyPressed && physicalDown.contains(key)) {
                physicalDown.remove(key);
                // Dropping the waiting press means a tap shorter than the delay never reaches the
                // binding. The release is still queued, and processRelease does nothing for a key
                // that is not logically down.
                pendingPress.remove(key);

                if (delay > 0) {
                    pendingRelease.put(key, now);
                } else {
                    processRelease(key, client);
                }
            }
        }

        // Checked in the same pass as the edges, so a just-queued entry (age 0) cannot fire this
        // tick. For example, if ticks are 50 ms apart, a 30 ms delay fires on the next tick and an
        // 80 ms delay on the one after.
        if (delay > 0) {
            Iterator<Map.Entry<Integer, Long>> pressIt = pendingPress.entrySet().iterator();
            while (pressIt.hasNext()) {
                Map.Entry<Integer, Long> entry = pressIt.next();
                if (now - entry.getValue() >= delay) {
                    processPress(entry.getKey(), client);
                    pressIt.remove();
                }
            }

            Iterator<Map.Entry<Integer, Long>> releaseIt = pendingRelease.entrySet().iterator();
            while (releaseIt.hasNext()) {
                Map.Entry<Integer, Long> entry = releaseIt.next();
                if (now - entry.getValue() >= delay) {
                    processRelease(entry.getKey(), client);
                    releaseIt.remove();
                }
            }
        }
    }

    private void processPress(int key, class_310 client) {
        int opp = OPPOSITE.get(key);

        // Holding W and then pressing S releases W, marks it suppressed so its own later release
        // is swallowed, and presses S.
        if (logicalDown.contains(opp)) {
            setKeyPressed(opp, false, client);
            logicalDown.remove(opp);
            suppressed.add(opp);

            setKeyPressed(key, true, client);
            logicalDown.add(key);
        } else if (!logicalDown.contains(key)) {
            setKeyPressed(key, true, client);
            logicalDown.add(key);
        }
    }

    private void processRelease(int key, class_310 client) {
        // A suppressed key is already up on its binding, so its physical release only clears the
        // mark.
        if (suppressed.contains(key)) {
            suppressed.remove(key);
        } else if (logicalDown.contains(key)) {
            setKeyPressed(key, false, client);
            logicalDown.remove(key);
        }

        // Hands control back to the opposite key if it is still physically held. Holding W,
        // pressing S, then letting go of S presses W again.
        int opp = OPPOSITE.get(key);
        if (physicalDown.contains(opp) && !logicalDown.contains(opp)) {
            suppressed.remove(opp);
            setKeyPressed(opp, true, client);
            logicalDown.add(opp);
        }
    }

    /**
     * Public form of the deactivation path in tick: resyncs the bindings to the physical keys and
     * drops all tracking.
     */
    public void resetState(class_310 client) {
        passthrough(client);
        clearInternalState();
        wasActive = false;
    }

    /**
     * Keys with no entry in getKeyBinding are ignored.
     */
    private void setKeyPressed(int glfwKey, boolean pressed, class_310 client) {
        class_304 kb = getKeyBinding(glfwKey, client);
        if (kb != null) {
            kb.method_23481(pressed);
        }
    }

    /**
     * Maps each tracked GLFW key to one field of field_1690; any other key yields null.
     */
    private class_304 getKeyBinding(int glfwKey, class_310 client) {
        return switch (glfwKey) {
            case GLFW.GLFW_KEY_W -> client.field_1690.field_1894;
            case GLFW.GLFW_KEY_S -> client.field_1690.field_1881;
            case GLFW.GLFW_KEY_A -> client.field_1690.field_1913;
            case GLFW.GLFW_KEY_D -> client.field_1690.field_1849;
            default -> null;
        };
    }
}
