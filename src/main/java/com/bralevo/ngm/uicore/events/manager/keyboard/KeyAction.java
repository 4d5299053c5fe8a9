package com.bralevo.ngm.uicore.events.manager.keyboard;

/**
 * Helper to distinguish between key action types like press and release
 */
public enum KeyAction {
    /**
     * Exactly two actions; modifier tracking in the keyboard only ORs on PRESS and clears on
     * RELEASE.
     */
    PRESS, RELEASE;

    public boolean isPress() {
        return this == PRESS;
    }

    public boolean isRelease() {
        return this == RELEASE;
    }
}
