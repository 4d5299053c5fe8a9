package com.bralevo.ngm.uicore.common;

/**
 * Resize priority
 */
public enum Priority {
    /**
     * Node can be resized to its preferred size
     */
    ALWAYS,

    /**
     * Node can be resized between its min size and its max size
     */
    SOMETIMES,

    /**
     * Node can't be resized
     */
    NEVER;

    public static Priority max(Priority priority, Priority other) {
        // This treats ALWAYS as the highest priority and NEVER as the lowest. The result is
        // independent of declaration order, since ordinals are not used.
        if (priority == ALWAYS || other == ALWAYS) {
            return ALWAYS;
        } else if (priority == SOMETIMES || other == SOMETIMES) {
            return SOMETIMES;
        } else {
            return NEVER;
        }
    }

    public static Priority min(Priority priority, Priority other) {
        // This is the mirror of max: NEVER wins whenever either side has it.
        if (priority == NEVER || other == NEVER) {
            return NEVER;
        } else if (priority == SOMETIMES || other == SOMETIMES) {
            return SOMETIMES;
        } else {
            return ALWAYS;
        }
    }
}
