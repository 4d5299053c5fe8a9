/*
 * Checks that the event bus dispatches by event class to one animation handler: START events reach
 * its start callback, STOP events reach its end callback, and removing the registration stops
 * delivery.
 */
package com.bralevo.ngm.uicore.events;

import com.bralevo.ngm.uicore.animation.events.AnimationEvent;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EventBusTest {

    /** Animation events reach an animation handler by type; a removed handler hears nothing more. */
    @Test
    public void animationEventsReachTheirHandler() {
        final List<String> heard = new ArrayList<>();
        EventBus bus = new EventBus();
        HandlerRegistration reg = bus.addHandler(AnimationEvent.class, new AnimationHandler() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onEnd() {
                heard.add("end");
            }
        });
        // The shared START instance and a freshly built STOP event are both delivered, since the
        // handler is looked up by event class, not by instance.
        bus.fireEvent(AnimationEvent.Type.START.getInstance());
        bus.fireEvent(new AnimationEvent(this, AnimationEvent.Type.STOP));
        reg.removeHandler();
        // This event is fired after removeHandler, so the list keeps only two entries, which the
        // assertion compares through List.toString.
        bus.fireEvent(AnimationEvent.Type.STOP.getInstance());
        assertEquals("[start, end]", heard.toString());
    }
}
