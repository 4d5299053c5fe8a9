/*
 * Carries an amount as a boxed Long, so it may be null, and unboxing it to long would then throw.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class SetGameBalanceEvent extends Event {

    private Long amount;

    public SetGameBalanceEvent(Long amount) {
        this.amount = amount;
    }

    public Long getAmount() {
        return amount;
    }
}
