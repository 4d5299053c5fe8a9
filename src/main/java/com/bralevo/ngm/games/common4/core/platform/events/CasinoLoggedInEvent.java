/*
 * Carries a login flag that is fixed when the event is built and read through isLoggedIn, because
 * no setter exists.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class CasinoLoggedInEvent extends Event {
    private boolean loggedIn;

    public CasinoLoggedInEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
