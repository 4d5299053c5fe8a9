/*
 * Stores a player identifier as a primitive int that cannot change after construction.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class SitDownEvent extends Event {

    private final int playerId;

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException here.
     */
    public SitDownEvent(Integer integer) {
        this.playerId = integer;
    }

    public int getPlayerId() {
        return playerId;
    }
}
