/*
 * Event that stores a text string, supplied at construction, as its display message.
 */
package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class EndCasinoSessionEvent extends Event {

    private String displayMessage;

    public EndCasinoSessionEvent(String text) {
        this.displayMessage = text;
    }
}
