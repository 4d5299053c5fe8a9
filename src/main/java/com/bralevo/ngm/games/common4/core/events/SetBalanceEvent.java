/*
 * Event carrying a long amount fixed at construction, since only the constructor assigns it.
 */
package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

public class SetBalanceEvent extends Event {
    private long amount;

    public SetBalanceEvent(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }
}
