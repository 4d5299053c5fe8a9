/*
 * Event holding a long maximum limit, given at construction and only read back through
 * getMaxLimit.
 */
package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.uicore.events.Event;

public class BetLimitExceededEvent extends Event {
    private long maxLimit;

    public BetLimitExceededEvent(long maxLimit) {
        this.maxLimit = maxLimit;
    }

    public long getMaxLimit() {
        return this.maxLimit;
    }
}
