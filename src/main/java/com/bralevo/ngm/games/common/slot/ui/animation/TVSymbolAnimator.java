/*
 * Treats each reel index as a single cell of a grid filled row by row, where x is the index modulo
 * the width and y is the index divided by it (width 5, index 7 gives cell 2,1). That cell alone is
 * animated, and only when a feature is still possible there.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

public class TVSymbolAnimator extends SymbolAnimator {

    public TVSymbolAnimator(IBaseMainView game) {
        super(game);
    }

    @Override
    public void animateSymbolsOnReelStop(int reelIndex) {
        int width = display.getWidth();
        int x = reelIndex % width;
        int y = reelIndex / width;
        if (SlotGame.anticipation().isFeaturePossible(new Slot(x, y))) {
            animateSymbolsOnReelStop(x, y);
        }
    }
}
