/*
 * Reference-counted toggle: onEnable fires on the first enable, and onDisable fires when the count
 * returns to zero.
 */
package com.bralevo.ngm.games.common.core.model;

public abstract class Switcher {

    protected int counter;

    public void enable() {
        if (counter++ == 0) {
            onEnable();
        }
    }

    public void disable() {
        if (--counter == 0) {
            onDisable();
        }
        // Extra disables are clamped: from 0 the count goes to -1, skips onDisable, then resets to
        // 0.
        if (counter < 0) {
            counter = 0;
        }
    }

    public void reset() {
        counter = 0;
    }

    protected abstract void onDisable();

    protected abstract void onEnable();
}
