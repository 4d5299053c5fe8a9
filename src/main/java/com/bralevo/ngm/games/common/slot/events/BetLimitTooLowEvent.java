/*
 * Event carrying one long minimum limit value, given at construction and exposed through a getter.
 */
package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.uicore.events.Event;
import lombok.Getter;

public class BetLimitTooLowEvent extends Event {
    @Getter
    private long minLimit;

    public BetLimitTooLowEvent(long minLimit) {
        this.minLimit = minLimit;
    }
}
