package com.bralevo.ngm.uicore.styles.properties;

/**
 * Object content positioning.
 */
public enum Placing {
    /**
     * Positioning modes for object content.
     */
    RELATIVE,
    ABSOLUTE
}
