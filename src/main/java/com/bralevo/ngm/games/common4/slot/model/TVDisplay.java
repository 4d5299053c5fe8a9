/*
 * Shows one symbol per reel, taken at that reel's stop rather than from a window of the strip, so
 * the grid must have one cell for each reel.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;

import java.util.List;

public class TVDisplay extends SimpleDisplay {

    public TVDisplay() {

    }

    public TVDisplay(int width, int height, List<Reel> reels) {
        super(width, height, reels);
    }

    @Override
    public void update(List<Integer> reelStops) {
        validateReelStops(reelStops);
        int reelIndex, x, y, reelStop;
        Reel reel;
        // each reel fills a single slot, laid out row by row
        for (reelIndex = 0; reelIndex < reelStops.size(); reelIndex++) {
            reelStop = reelStops.get(reelIndex);
            reel = reels.get(reelIndex);
            y = reelIndex / getWidth();
            x = reelIndex % getWidth();
            symbols[x][y] = reel.getSymbolByIndex(reelStop);
        }
        // The stops are stored only after every cell has been filled.
        this.reelStops = reelStops;
    }

}
