/*
 * Event carrying an amount as a boxed Long, so null is possible; unboxing a null amount throws
 * NullPointerException.
 */
package com.bralevo.ngm.games.common.core.platform.events;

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
