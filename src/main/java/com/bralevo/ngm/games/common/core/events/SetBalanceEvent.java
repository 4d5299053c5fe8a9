/*
 * Event carrying a balance amount as a long, fixed at construction and read back with getAmount.
 */
package com.bralevo.ngm.games.common.core.events;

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
