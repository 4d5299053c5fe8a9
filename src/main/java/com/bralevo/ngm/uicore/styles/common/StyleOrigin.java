package com.bralevo.ngm.uicore.styles.common;

/**
 * Determines styles origin.
 * <p>
 * May be used in priority resolve system.
 */
public enum StyleOrigin {

    /**
     * Style definition comes from default styles declared in framework.
     */
    DEFAULT,

    /**
     * Style definition comes from user defined classes.
     */
    USER,

    /**
     * Style definition comes from external styles.
     */
    EXTERNAL,

    /**
     * Style definition comes from inline {@code style} attribute.
     */
    INLINE;

}
