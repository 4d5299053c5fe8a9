/*
 * Carries a response string in a final field, so it cannot be reassigned after construction, not
 * even by subclasses.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class InsufficientBalanceResponseEvent extends Event {

    protected final String response;

    public InsufficientBalanceResponseEvent(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
