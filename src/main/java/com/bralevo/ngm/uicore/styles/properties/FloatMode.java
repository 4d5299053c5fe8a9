package com.bralevo.ngm.uicore.styles.properties;

/**
 * Auxiliary object positioning.
 */
public enum FloatMode {
    /**
     * NONE means the object is not floated.
     */
    NONE,
    LEFT,
    RIGHT,
    INHERIT
}
