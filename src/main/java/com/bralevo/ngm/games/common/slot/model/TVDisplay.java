/*
 * Fills a grid in which each reel supplies only the symbol at its stop, laid out row by row across
 * the width.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;

import java.util.List;

public class TVDisplay extends SimpleDisplay {

    public TVDisplay(int rows, int cols, List<Reel> reels) {
        // The first argument becomes the width, the second the height.
        super(rows, cols, reels);
    }

    @Override
    public void update(List<Integer> reelStops){
        validateReelStops(reelStops);
        for (int i = 0; i < reelStops.size(); i++) {
            int reelStop = reelStops.get(i);
            Reel reel = reels.get(i);
            // With width 3, reel 4 lands in row 1, column 1, and reel 2 in row 0, column 2.
            int outerIndex = i / getWidth();
            int innerIndex = i % getWidth();
            symbols[innerIndex][outerIndex] = reel.getSymbolByIndex(reelStop);
        }
        this.reelStops = reelStops;
    }
}
