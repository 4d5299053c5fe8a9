package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

/**
 * Keeps the listeners of an observable; {@link #invalidate()} notifies the invalidation listeners.
 */
public abstract class ObservableBase implements Observable {
    protected PropertyHelper helper;

    @Override
    public void addListener(InvalidationListener listener) {
        helper = PropertyHelper.addListener(helper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        helper = PropertyHelper.removeListener(helper, listener);
    }

    protected void invalidate() {
        PropertyHelper.invalidate(helper, this);
    }
}
