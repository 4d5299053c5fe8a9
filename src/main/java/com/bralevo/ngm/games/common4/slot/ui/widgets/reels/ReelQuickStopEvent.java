/*
 * Event fired when the first symbol lands during a quick stop; the private constructor keeps a
 * single instance.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class ReelQuickStopEvent extends Event {
	
	private static ReelQuickStopEvent instance = new ReelQuickStopEvent();
	
	private ReelQuickStopEvent() {
	}
	
	public static ReelQuickStopEvent getInstance() {
		return instance;
	}
	
}
