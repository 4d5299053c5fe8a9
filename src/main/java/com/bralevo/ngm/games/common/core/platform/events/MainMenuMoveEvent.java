/*
 * Event bundling a show flag with two ints, duration and delta, each set once and read through its
 * getter.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

public class MainMenuMoveEvent extends Event {

	private int duration;
	private int delta;
	private boolean showMenu;
	
	/**
	 * Arguments come as showMenu, duration, delta, unlike the field order, so the two ints are
	 * easy to swap.
	 */
	public MainMenuMoveEvent(boolean showMenu, int duration, int delta) {
		this.duration = duration;
		this.delta = delta;
		this.showMenu = showMenu;
	}
	
	public int getDuration() {
		return duration;
	}
	
	public int getDelta() {
		return delta;
	}
	
	public boolean getShowMenu() {
		return showMenu;
	}
	
}
