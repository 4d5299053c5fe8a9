/*
 * Shared single instance of the rollback event fired once blown-up symbols finish sliding down.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

public class BlowUpRollBackEvent extends ReelRollBackEvent {

	private static BlowUpRollBackEvent instance = new BlowUpRollBackEvent();

	protected BlowUpRollBackEvent() {
	}

	public static BlowUpRollBackEvent getInstance() {
		return instance;
	}
	
}
