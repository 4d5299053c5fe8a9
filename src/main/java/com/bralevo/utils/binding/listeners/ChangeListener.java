package com.bralevo.utils.binding.listeners;

import com.bralevo.utils.binding.ObservableValue;

/**
 * Receives the previous and current value whenever an observed value changes.
 */
public interface ChangeListener<T> {

    /**
     * Called when the value of an observed object changes.
     *
     * @param observable The {@code ObservableValue} which value changed
     * @param oldValue   The old value
     * @param newValue   The new value
     */
    void changed(ObservableValue<? extends T> observable, T oldValue, T newValue);
}
