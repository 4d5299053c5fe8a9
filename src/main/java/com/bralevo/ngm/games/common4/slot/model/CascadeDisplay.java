/*
 * Display for cascade games. update only stores the new stops, and symbols are read from and
 * written to each reel's own symbol list in reverse row order. Frozen symbols take priority on
 * reads.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public class CascadeDisplay extends SimpleDisplay {

    public CascadeDisplay() {
    }

    public CascadeDisplay(int height, List<Reel> reels) {
        super(height, reels);
    }

    @Override
    public void update(List<Integer> newReelStops) {
        // The reel contents are not rebuilt from the stops here.
        reelStops = newReelStops;
    }

    @Override
    public int getSymbolUIId(int reel, int row) {
        validateSymbolPosition(reel, row);

        Slot slot = new Slot(reel, row);
        if (freezingSymbols.containsKey(slot)) {
            return freezingSymbols.get(slot);
        }

        // Rows are flipped: with height 5, row 0 maps to index 4. If the reel holds only 3
        // symbols, that index is past the end and -1 is returned.
        int actualRow = getHeight(reel) - row - 1;
        return actualRow < reels.get(reel).length() ? reels.get(reel).getSymbols().get(actualRow) : -1;
    }

    @Override
    public void setSymbolUIId(int reel, int row, int id) {
        validateSymbolPosition(reel, row);
        int actualRow = getHeight(reel) - row - 1;
        if (actualRow < reels.get(reel).length()) {  // TODO: define how to handle requested id under current reel-stops (may need to handle case for current id == -1)
            reels.get(reel).getSymbols().set(actualRow, id);
        }
    }
}
