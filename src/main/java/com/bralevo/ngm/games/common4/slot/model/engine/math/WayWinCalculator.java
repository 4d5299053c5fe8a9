/*
 * Finds way wins with a depth-first walk across the reels. Each row whose symbol continues the
 * current symbol, per getSymbolId and the per-reel wild counts, extends the path. A path that
 * cannot grow further is priced by its best payout and becomes a WAY RoundWin. The config picks
 * the direction: normal, reverse, or both. In the bidirectional case, full-width reverse
 * duplicates become null placeholders that are stripped at the end. wildCounters and payoutsCache
 * are shared mutable state reused on every call.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Searches for ways
 */
public class WayWinCalculator extends PathWinCalculator {

    /**
     * One row per reel depth holding wild counts for the current path, sized from the display
     * width and the wild count.
     */
    protected int[][] wildCounters;

    /**
     * Scratch list filled by fillPayouts and cleared after each path is priced.
     */
    protected List<IPayout> payoutsCache = new ArrayList<>();

    public WayWinCalculator() {
    }

    public WayWinCalculator(int... wilds) {
        super(wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display, List<RoundWin> winUpdates) {
        if (wildCounters == null) {
            // Allocated lazily on the first call and kept until setWilds clears it.
            wildCounters = new int[display.getWidth()][wilds.length];
        }
        List<RoundWin> result = new ArrayList<>();
        // The walk starts at depth 0 with wilds[0] as the current symbol, so the wilds array must
        // not be empty.
        scanReel(display, result, new ArrayList<Slot>(), wilds[0], 0, SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE);
        if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
            // The second pass runs right to left into the same result list, so containsPayout can
            // see the first pass's wins.
            scanReel(display, result, new ArrayList<Slot>(), wilds[0], 0, true);
        }
        // duplicated wins are added as null placeholders
        result.removeAll(Collections.singleton((RoundWin) null));
        return result;
    }

    /**
     * Returns how many entries, wins or null placeholders, this depth and the deeper ones added;
     * callers use a positive count to learn that a longer path was already priced.
     */
    protected int scanReel(IDisplay display, List<RoundWin> result, List<Slot> path, int current, int reel, boolean reverse) {
        int initialSize = result.size();
        for (int row = 0; row < display.getHeight(reel); row++) {
            if (reel == 0) {
                // At depth 0 the counters start at zero; deeper rows copy the previous depth so
                // each row starts from the path's counts.
                Arrays.fill(wildCounters[reel], 0);
            } else {
                System.arraycopy(wildCounters[reel - 1], 0, wildCounters[reel], 0, wildCounters[reel].length);
            }
            // Maps depth to a column, e.g. width 5 in reverse puts depth 0 on column 4.
            int reelIndex = reverse ? display.getWidth() - 1 - reel : reel;
            int next = getSymbolId(current, display.getSymbolPayoutId(reelIndex, row), wildCounters[reel]);
            // A negative result means this row's symbol does not continue the way.
            if (next >= 0) {
                path.add(new Slot(reelIndex, row));
                if (reel < display.getWidth() - 1) {
                    // If a deeper reel produced anything, that longer path covers this one, so the
                    // slot is only popped.
                    if (scanReel(display, result, path, next, reel + 1, reverse) > 0) {
                        path.remove(path.size() - 1);
                    } else {
                        // No deeper reel matched, e.g. a symbol on reels 0 to 2 only, so the
                        // three-slot path is priced here.
                        IPayout payout = getMaxPayout(fillPayouts(payoutsCache, path, next, path.size(), wildCounters[reel]));
                        if (payout != null) {
                            if (!containsPayout(display, result, payout, reverse)) {
                                result.add(createRoundWin(path , payout, reverse));
                            } else {
                                // The placeholder still raises the count, so shallower depths do
                                // not price a shorter path.
                                result.add(null);
                            }
                        }
                        payoutsCache.clear();
                        path.remove(path.size() - 1);
                    }
                } else {
                    // The last reel cannot extend the path, so each match here is priced directly.
                    IPayout payout = getMaxPayout(fillPayouts(payoutsCache, path, next, path.size(), wildCounters[reel]));
                    if (payout != null) {
                        if (!containsPayout(display, result, payout, reverse)) {
                            result.add(createRoundWin(path, payout, reverse));
                        } else {
                            result.add(null);
                        }
                    }
                    payoutsCache.clear();
                    path.remove(path.size() - 1);
                }
            }
        }
        return result.size() - initialSize;
    }

    protected boolean containsPayout(IDisplay display, List<RoundWin> result, IPayout payout, boolean reverse) {
        // Only the reverse pass of bidirectional mode is checked, and only for full-width payouts,
        // e.g. five of a kind on a five-reel display found in both directions.
        if (reverse && SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL && payout.getSymbolCount() == display.getWidth()) {
            for (int i = 0; i < result.size(); i++) {
                // Matching goes through equals, which for Payout compares symbol id and count
                // only.
                if (payout.equals(result.get(i).getPayout())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected RoundWin createRoundWin(List<Slot> winSlots, IPayout payout, boolean reverse) {
        // Keeps only the first payout.getSymbolCount() slots, e.g. a five-slot path paid as three
        // of a kind keeps three.
        RoundWin roundWin = new RoundWin(RoundWin.Type.WAY, 0, winSlots.subList(0, payout.getSymbolCount()), payout, 0.0, isAnimated(), isFramed());
        roundWin.setReverseOrder(reverse);
        return roundWin;
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        // The second dimension depends on the wild count, so clearing forces a fresh allocation on
        // the next calculate.
        wildCounters = null;
    }
}
