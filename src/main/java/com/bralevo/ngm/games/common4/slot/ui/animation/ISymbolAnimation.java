package com.bralevo.ngm.games.common4.slot.ui.animation;

/**
 * Interface for the animation of symbols.
 * 
 */
public interface ISymbolAnimation {

    /**
     * Gets the ID of the current symbol.
     *
     * @return ID of the current symbol.
     */
    Integer getSymbolId();

    /**
     * Sets the ID of the symbol to animate.
     * 
     * @param symbolId The ID of the symbol to apply to the animation.
     */
    void setSymbolId(Integer symbolId);

}
