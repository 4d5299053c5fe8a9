/*
 * Exposes a read-write boxed Integer symbol id for a symbol animation.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

public interface ISymbolAnimation {
    Integer getSymbolId();
    void setSymbolId(Integer symbolId);
}
