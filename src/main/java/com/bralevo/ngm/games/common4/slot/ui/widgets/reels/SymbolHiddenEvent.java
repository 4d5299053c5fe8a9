/*
 * Event holding the id of a symbol, fired by the reel when that symbol leaves its visible rows
 * while spinning.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

public class SymbolHiddenEvent extends Event {
    private Integer symbolId;
    public SymbolHiddenEvent(Integer symbolId) {
        this.symbolId = symbolId;
    }

    public Integer getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(Integer symbolId) {
        this.symbolId = symbolId;
    }
}
