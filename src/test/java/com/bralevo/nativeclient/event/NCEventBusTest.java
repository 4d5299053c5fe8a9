/*
 * Checks that NCEventBus dispatches by type. Handlers register under an interface class, fireEvent
 * calls only the handlers registered for the event's type, and the registration that addHandler
 * returns removes its handler.
 */
package com.bralevo.nativeclient.event;

import static org.junit.Assert.assertEquals;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The lobby's event bus hands each event to the handlers of its own type only, until they are removed. */
public class NCEventBusTest {

    private final NCEventBus bus = new NCEventBus();
    private final List<String> received = new ArrayList<>();

    /**
     * Both handlers write into received, so one list shows which handlers were called and with
     * what.
     */
    private final ErrorNotificationHandler errors = (info, isFatal) ->
            received.add("error " + info.getErrorParams() + " fatal=" + isFatal);
    private final NetworkErrorEventHandler network = () -> received.add("network");

    @Test
    public void errorEventReachesOnlyErrorHandlers() {
        bus.addHandler(ErrorNotificationHandler.class, errors);
        bus.addHandler(NetworkErrorEventHandler.class, network);

        bus.fireEvent(new ErrorNotificationEvent("Server down", true));

        // The network handler was not called; getErrorParams gives the message key followed by its
        // text.
        assertEquals(Arrays.asList("error [message, Server down] fatal=true"), received);
    }

    @Test
    public void removedHandlerGetsNoMoreEvents() {
        HandlerRegistration registration = bus.addHandler(NetworkErrorEventHandler.class, network);
        bus.fireEvent(new NetworkErrorEvent());
        registration.removeHandler();
        bus.fireEvent(new NetworkErrorEvent());

        // There is only one entry, because the second event found no handler.
        assertEquals(Arrays.asList("network"), received);
    }
}
