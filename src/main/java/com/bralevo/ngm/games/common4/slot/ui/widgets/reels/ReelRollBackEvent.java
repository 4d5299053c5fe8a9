/*
 * Shared rollback event fired when falling symbols land; the protected constructor lets the
 * blow-up variant extend it.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class ReelRollBackEvent extends Event {
	
	private static ReelRollBackEvent instance = new ReelRollBackEvent();
	
	protected ReelRollBackEvent() {
	}
	
	public static ReelRollBackEvent getInstance() {
		return instance;
	}
	
}
