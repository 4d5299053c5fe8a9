/*
 * Guards animator setup with a small state machine: init only proceeds from NEW, delegates to
 * initInternal, then marks the animator INITIALIZED. Subclasses can call requireState or
 * requireOneOfStates to reject calls made in the wrong state, and setState to advance; nothing
 * here sets CONFIGURED.
 */
package com.bralevo.ngm.games.common4.table.card.ui.animator;

import com.bralevo.ngm.games.common4.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common4.table.card.ui.stage.view.BjView;

import java.util.Arrays;

public abstract class BaseAnimator implements IAnimator {

    protected enum State {NEW, INITIALIZED, CONFIGURED}

    private State state = State.NEW;

    @Override
    public void init(BjView view, DynamicFactory<IAnimator> factory) {
        requireState(State.NEW);
        // If initInternal throws, the state stays NEW, so init can be called again.
        initInternal(view, factory);
        setState(State.INITIALIZED);
    }

    protected abstract void initInternal(BjView view, DynamicFactory<IAnimator> factory);

    protected void requireState(State state) {
        if (this.state != state) {
            String cause = "Current state " + this.state + " != required " + state;
            throw new IllegalStateException(cause);
        }
    }

    protected void requireOneOfStates(State... states) {
        for (State s : states) {
            if (this.state == s) {
                return;
            }
        }
        String cause = "Current state " + this.state + " not in " + Arrays.toString(states);
        throw new IllegalStateException(cause);

    }

    protected void setState(State state) {
        this.state = state;
    }
}
