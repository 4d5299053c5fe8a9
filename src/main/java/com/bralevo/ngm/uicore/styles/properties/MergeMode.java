/*
 * Merge modes a style property can declare; only TRANSIENT reports isTransient as true.
 */
package com.bralevo.ngm.uicore.styles.properties;

public enum MergeMode {
    TRANSIENT,
    INHERIT,
    INHERIT_TEXT;

    public boolean isTransient() {
        return this == TRANSIENT;
    }
}
