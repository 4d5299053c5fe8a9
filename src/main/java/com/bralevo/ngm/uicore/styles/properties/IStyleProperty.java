/*
 * Contract for a style property: its title, merge mode, value class, and how a value is rendered
 * as text.
 */
package com.bralevo.ngm.uicore.styles.properties;

/**
 * Interface for style property.
 */
public interface IStyleProperty {
    String getTitle();

    MergeMode getMergeMode();

    Class getValueType();

    String asString(Object value);
}
