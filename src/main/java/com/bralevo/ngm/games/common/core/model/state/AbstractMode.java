/*
 * Keeps the three flags every game mode shares, active, restored and cancelable, as plain fields
 * with no checks between them. cancel and writeState build on active, and subclasses extend
 * writeState with their own data.
 */
package com.bralevo.ngm.games.common.core.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Base of the modes kept on the mode stack; subclasses add their name and counters to the saved state.
 */
public abstract class AbstractMode implements IGameMode {

    private boolean active;
    private boolean restored;
    private boolean cancelable;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isRestored() {
        return restored;
    }

    @Override
    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        // Clears only active; cancelable is not consulted and restored keeps its value.
        setActive(false);
    }

    public void writeState(JMObject<JMNode> state) {
        // Writes only the active flag; restored and cancelable are not saved here.
        state.put("active", isActive());
    }
}
