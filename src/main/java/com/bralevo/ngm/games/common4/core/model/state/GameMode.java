/*
 * A mutable record of one game mode: its name and its active, cancelable and restored flags.
 * cancel only clears the active flag, and writeState saves just the name and the active flag. The
 * setup method ignores its configuration node, so any values have to be set through the setters or
 * by subclasses.
 */
package com.bralevo.ngm.games.common4.core.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

/**
 * Base of the modes kept on a game state's mode stack (regular play, features, autoplay, bonus...).
 */
public class GameMode implements Configurable<JMObject<JMNode>> {

    private String name;
    /**
     * Protected so that subclasses can change the flag without going through setActive.
     */
    protected boolean active;
    protected boolean cancelable;
    private boolean restored;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Whether the mode came back from a saved round (restore) rather than from play. */
    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /**
     * Stops the mode; GameState.cancelFeatures() drops it from the stack unless it stays active.
     */
    public void cancel() {
        // Does not check isCancelable; deciding whether a mode may be cancelled is left to the
        // caller.
        setActive(false);
    }

    public void writeState(JMObject<JMNode> state) {
        // Only the name and the active flag are written, so cancelable and restored are not saved
        // in the state node.
        state.put("name", getName());
        state.put("active", isActive());
    }

    /**
     * A mode's node (Features' mode provider) names only its type; the feature it runs gives its name and counts.
     */
    @Override
    public void setup(JMObject<JMNode> config) {
    }
}
