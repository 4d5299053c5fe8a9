/*
 * Observable value that also reports its owning bean and name.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.ObservableValue;

public interface ReadOnlyProperty<T> extends ObservableValue<T> {
    Object getBean();

    String getName();
}
