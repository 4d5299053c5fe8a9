/*
 * Display variant that reads symbols straight from the reel symbol lists rather than from stored
 * stops; update only records the stops. Row y of a column maps to list index height-1-y, and
 * frozen slots take precedence on read.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public class CascadeDisplay extends SimpleDisplay {

    public CascadeDisplay(int width, List<Reel> reels) {
        super(width, reels);
    }

    @Override
    public void update(List<Integer> reelStops) {
        this.reelStops = reelStops;
    }

    @Override
    public int getSymbolPayoutId(int x, int y) {
        validateSymbolPosition(x, y);
        Slot slot = new Slot(x, y);
        if (freezingSymbols.containsKey(slot)) {
            return freezingSymbols.get(slot);
        }
        // Row 0 reads from the end of the list: with height 3, y=0 reads index 2 and y=2 reads
        // index 0. An index at or past the reel length yields -1.
        int symbolPos = getHeight(x) - y - 1;
        if (symbolPos < reels.get(x).length()) {
            return reels.get(x).getSymbols().get(symbolPos);
        }
        return -1;
    }

    @Override
    public void setSymbolPayoutId(int x, int y, int payoutId) {
        validateSymbolPosition(x, y);

        int symbolPos = getHeight(x) - y - 1;
        // A write whose index is at or past the reel length is dropped without error, matching the
        // -1 returned on read.
        if (symbolPos < reels.get(x).length()) {
            reels.get(x).getSymbols().set(symbolPos, payoutId);
        }
    }

    @Override
    public int getSymbolUIId(int x, int y) {
        // UI ids and payout ids are identical here, so both getter and setter delegate to the
        // payout versions.
        return getSymbolPayoutId(x, y);
    }

    @Override
    public void setSymbolUIId(int x, int y, int uiId) {
        setSymbolPayoutId(x, y, uiId);
    }
}
