/*
 * Exposes a property through the read-only interface by forwarding every call to the wrapped
 * property. Readers can observe and listen, but no setter is reachable through this type.
 * Listeners end up registered on the wrapped property itself.
 */
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class ReadOnlyWrapper<T> implements ReadOnlyProperty<T> {
    /**
     * Package-visible so code in this package can still reach the writable property behind the
     * view.
     */
    Property<T> real;

    public ReadOnlyWrapper(Property<T> delegate) {
        this.real = delegate;
    }

    @Override
    public Object getBean() {
        return real.getBean();
    }

    @Override
    public String getName() {
        return real.getName();
    }

    @Override
    public T getValue() {
        return real.getValue();
    }

    @Override
    public void addListener(ChangeListener<? super T> listener) {
        // Registration is forwarded unchanged, so removing the same listener later through either
        // the wrapper or the property has the same effect.
        real.addListener(listener);
    }

    @Override
    public void removeListener(ChangeListener<? super T> listener) {
        real.removeListener(listener);
    }

    @Override
    public void addListener(InvalidationListener listener) {
        real.addListener(listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        real.removeListener(listener);
    }
}
