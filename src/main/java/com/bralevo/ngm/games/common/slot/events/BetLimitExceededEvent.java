/*
 * Event carrying one long maximum limit value, set once in the constructor and read through its
 * getter.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public class BetLimitExceededEvent extends Event {
    @Getter
    private long maxLimit;

    public BetLimitExceededEvent(long maxLimit) {
        this.maxLimit = maxLimit;
    }
}
