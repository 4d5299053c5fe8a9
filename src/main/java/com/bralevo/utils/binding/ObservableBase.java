/*
 * The base for observables that store their listeners through PropertyHelper and can hold
 * notifications back. Subclasses call invalidate on each change and may put a batch of changes
 * between setNotificationsEnabled(false) and setNotificationsEnabled(true).
 */
package com.bralevo.utils.binding;

import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.PropertyHelper;

/**
 * Keeps the listeners of an observable; {@link #invalidate()} notifies the invalidation listeners,
 * or, while notifications are disabled, once when they are enabled again.
 */
public abstract class ObservableBase implements Observable {
    /**
     * Starts null and is reassigned from each PropertyHelper call rather than changed directly.
     */
    protected PropertyHelper helper;
    private boolean notificationsEnabled = true;
    /**
     * Any number of invalidations while notifications are off collapse into a single notification.
     */
    private boolean invalidatedWhileDisabled;

    @Override
    public void addListener(InvalidationListener listener) {
        helper = PropertyHelper.addListener(helper, listener);
    }

    @Override
    public void removeListener(InvalidationListener listener) {
        helper = PropertyHelper.removeListener(helper, listener);
    }

    protected void invalidate() {
        if (notificationsEnabled) PropertyHelper.invalidate(helper, this);
        else invalidatedWhileDisabled = true;
    }

    protected void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
        // Enabling with nothing pending notifies no one, and disabling again leaves a pending flag
        // as it is.
        if (enabled && invalidatedWhileDisabled) {
            invalidatedWhileDisabled = false;
            PropertyHelper.invalidate(helper, this);
        }
    }
}
