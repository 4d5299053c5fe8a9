/*
 * A value that can be read and replaced, with no notification implied.
 */
package com.bralevo.utils.binding;

public interface WritableValue<T> {
    T getValue();

    void setValue(T value);
}
