/*
 * Base for platform requests that carry a fixed classifier and an event bus. isApplicable matches
 * an incoming classifier exactly and case-sensitively, and fireEvent posts events to the bus.
 */
package com.bralevo.ngm.games.common4.core.platform;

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

    protected <T extends Event>void fireEvent(T event) {
        getEventBus().fireEvent(event);
    }

    @Override
    public boolean isApplicable(String classifier) {
        // equals is called on the argument, so it must not be null.
        return classifier.equals(getClassifier());
    }

}
