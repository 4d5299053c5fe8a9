/*
 * Fades the symbol from fully visible to transparent and back, over 2000 duration units in total.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.widget;

public class SymbolDefaultAnimation extends SymbolAlphaAnimation {

    public SymbolDefaultAnimation() {
        setFrom(1f);
        setTo(0f);
        setDuration(2000);
    }

}
