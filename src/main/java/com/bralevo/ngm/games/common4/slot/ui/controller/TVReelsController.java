/*
 * Reels controller that keeps stop positions exactly as received.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class TVReelsController extends ReelsController {

    public TVReelsController() { }

    public TVReelsController(IBaseMainView mainView, SymbolAnimator symbolAnimator) {
        super(mainView, symbolAnimator);
    }

    /**
     * Returns the given list itself, with no change or copy, so stops are used as given.
     */
    @Override
    protected List<Integer> adaptReelsStops(List<Integer> stops) {
        return stops;
    }

}
