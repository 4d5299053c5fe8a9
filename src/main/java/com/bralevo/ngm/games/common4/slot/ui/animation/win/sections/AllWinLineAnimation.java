/*
 * Narrows the all-wins display to one win type, WAY under the all-ways math pattern and LINE
 * otherwise unless a type is passed in. It runs only outside turbo and only when at least two wins
 * of that type exist.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

public class AllWinLineAnimation extends AllWinsAnimation {

    private RoundWin.Type winType;

    public AllWinLineAnimation(IWinAnimatorData winData, RoundWin.Type winType) {
        super(winData);
        this.winType = winType;
    }

    public AllWinLineAnimation(IWinAnimatorData winData) {
        this(winData,
             SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS
             ? RoundWin.Type.WAY
             : RoundWin.Type.LINE);
    }

    @Override
    public boolean isActive() {
        if ( !winData.isTurbo() ) {
            int count = 0;
            for ( RoundWin win : winData.getSpinResult().getRoundWins() ) {
                // The pre-increment makes this true on the second matching win. For example, LINE,
                // SCATTER, LINE returns true at the third entry, while a single LINE win returns
                // false.
                if ( win.getType() == winType && ++count > 1 ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void processWin(RoundWin win) {
        if ( win.getType() == winType) {
            super.processWin(win);
        }
    }

    @Override
    protected void highlightSymbols(RoundWin win) {
        // When the all-symbols animation is enabled in config, the highlight widgets are not added
        // here, so winning symbols are not also covered by highlights.
        if ( !SlotGame.config().getAnimationsConfig().isAnimateAllSymbols() ) {
            super.highlightSymbols(win);
        }
    }
}
