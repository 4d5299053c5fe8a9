/*
 * Base for lifecycle listeners: subclasses override only the callbacks they need, the rest do
 * nothing, and handle picks the callback from the event's type alone, ignoring its source.
 */
package com.bralevo.ngm.uicore.animation.events;

import com.bralevo.utils.concurrent.Handler;

/**
 * Listens to an animation's start, end and cancel; as an event handler it routes an
 * {@link AnimationEvent} to the matching callback.
 */
public abstract class AnimationHandler implements Handler<AnimationEvent> {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }

    @Override
    public void handle(AnimationEvent event) {
        switch (event.getType()) {
            case START:
                onStart();
                break;
            case STOP:
                onEnd();
                break;
            case CANCEL:
                onCancel();
                break;
        }
    }
}
