/*
 * Abstract dispatcher base that owns the disabled state and leaves listener registration and
 * interaction tracking to subclasses. The state lives in the plain field _disabled. A
 * BooleanProperty is created only on request, and from then on every change goes through it so its
 * observers hear of it. Both paths end in invalidateDisabled, the hook subclasses override.
 */
package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;

public abstract class EventManager implements InteractionHandler {

    protected static Log logger = Logger.getLogger(EventManager.class);

    private boolean _disabled;
    private BooleanProperty disabled;

    public BooleanProperty disabledProperty() {
        if (disabled == null) {
            disabled = new BooleanProperty(_disabled) {
                @Override
                protected void invalidate() {
                    // The field is updated before the hook runs, so isDisabled() inside
                    // invalidateDisabled already returns the new value.
                    _disabled = getValue();
                    invalidateDisabled();
                    super.invalidate();
                }
            };
        }
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        if (this.disabled == null) {
            // Without a property, the hook fires only on a real change; setting the same value
            // twice does nothing.
            if (_disabled != disabled) {
                _disabled = disabled;
                invalidateDisabled();
            }
        } else  {
            this.disabled.setValue(disabled);
        }
    }

    public boolean isDisabled() {
        return _disabled;
    }

    protected void invalidateDisabled() {}

    public abstract Collection<InteractionListener> getListeners();

    public abstract void registerListener(InteractionListener listener);

    public abstract void unregisterListener(InteractionListener listener);

    public abstract void unregisterAll();

    public abstract boolean isEventReachable(InteractionEvent event, InteractionListener target);

    public abstract void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean moving);

    public void execute() {};
}
