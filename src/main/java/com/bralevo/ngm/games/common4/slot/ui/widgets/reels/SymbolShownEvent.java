/*
 * Carries the id of a symbol as a nullable Integer; the id is set at construction and can be
 * replaced later through the setter.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class SymbolShownEvent extends Event {

	private Integer symbolId;

	public SymbolShownEvent(Integer symbolId) {
		this.symbolId = symbolId;
	}

	public Integer getSymbolId() {
		return symbolId;
	}

	public void setSymbolId(Integer symbolId) {
		this.symbolId = symbolId;
	}

}
