/*
 * Base for requests that are each bound to one classifier. It stores an event bus and that
 * classifier, lets subclasses fire events on the bus, and leaves execute to subclasses.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;

public abstract class PlatformRequest implements IRequest {
    private final EventBus eventBus;
    private final String classifier;

    public PlatformRequest(EventBus eventBus, String classifier) {
        this.eventBus = eventBus;
        this.classifier = classifier;
    }

    public String getClassifier() {
        return classifier;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected <T extends Event> void fireEvent(T event) {
        getEventBus().fireEvent(event);
    }

    public boolean isApplicable(String value) {
        // Uses an exact, case-sensitive match. A null argument would throw, but MessageHandler
        // always passes at least an empty string.
        return value.equals(getClassifier());
    }
}
