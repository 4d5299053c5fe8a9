package com.bralevo.ngm.uicore.styles.properties;

/**
 * Way to adjust block positioning from right and/or left (clear float sources).
 */
public enum FloatClear {
    /**
     * NONE means no clearing is applied.
     */
    NONE,
    LEFT,
    RIGHT,
    BOTH
}
