package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

import java.util.List;

/**
 * Reels controller for games with single symbol.
 */
public class TVReelsController extends ReelsController {

    public TVReelsController(IBaseMainView view, SymbolAnimator symbolAnimator) {
        super(view, symbolAnimator);
    }

    /**
     * Each slot maps to its own single-symbol reel, so symbol index 0 is always the one hidden or
     * shown.
     */
    @Override
    public void hideSymbols(Iterable<Slot> slots) {
        for (Slot slot : slots) {
            // Index is width * y + x, row by row as TVDisplay fills the reels; with width 5, slot
            // x=1, y=2 gives reel 11.
            int idx = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            reels.get(idx).hideSymbol(0);
        }
    }

    @Override
    public void showSymbols(Iterable<Slot> slots) {
        for (final Slot slot : slots) {
            int idx = SlotGame.config().getDisplayWidth() * slot.getY() + slot.getX();
            reels.get(idx).showSymbol(0);
        }
    }

    @Override
    protected List<Integer> adaptReelsStops(List<Integer> reelsStops) {
        return reelsStops;
    }
}
