/*
 * Event holding a long minimum limit, given at construction and only read back through
 * getMinLimit.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.uicore.events.Event;

public class BetLimitTooLowEvent extends Event {
    private long minLimit;

    public BetLimitTooLowEvent(long minLimit) {
        this.minLimit = minLimit;
    }

    public long getMinLimit() {
        return this.minLimit;
    }
}
