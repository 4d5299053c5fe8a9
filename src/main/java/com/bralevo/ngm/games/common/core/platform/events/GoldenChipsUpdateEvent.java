/*
 * Event carrying a map of Long keys to Integer values; the reference is kept, not copied, so later
 * changes to that map show through the getter.
 */
package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.Map;

public class GoldenChipsUpdateEvent extends Event {
	
	private Map<Long, Integer> goldenChips;
	
	public GoldenChipsUpdateEvent(Map<Long, Integer> goldenChips) {
		this.goldenChips = goldenChips;
	}

	public Map<Long, Integer> getGoldenChips() {
		return goldenChips;
	}
}
