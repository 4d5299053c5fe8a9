/*
 * Reference-counted toggle: onEnable runs only when enable raises the count from zero, and
 * onDisable runs only when disable brings it back to zero, so nested calls act once.
 */
package com.bralevo.ngm.games.common4.core.model;

public abstract class Switcher {

    protected int counter;

    public void enable() {
        if (counter++ == 0) {
            onEnable();
        }
    }

    /**
     * From zero, the decrement gives -1, which skips onDisable and is clamped back to 0. For
     * example, enable, disable, disable runs onEnable once and onDisable once.
     */
    public void disable() {
        if (--counter == 0) {
            onDisable();
        }
        if (counter < 0) {
            counter = 0;
        }
    }

    /**
     * Clears the count without calling onDisable, even if the switch was enabled.
     */
    public void reset() {
        counter = 0;
    }

    protected abstract void onEnable();

    protected abstract void onDisable();

}
