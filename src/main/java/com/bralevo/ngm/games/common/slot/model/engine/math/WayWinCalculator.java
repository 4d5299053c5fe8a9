package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Calculator that check wins for each way symbol row. Way is sequence of equal symbols starting
 * from the first slot and ending with any slot from left to right — in case of 5x3 there can be different combinations for default symbol
 * symbol count from 1 to 5: 3 — for 1 symbol, 3^2 for two neighboring and so on. 
 * Some logic from PathWinCalculator which works for horizontal paylines will work for ways as well.
 */
public class WayWinCalculator extends PathWinCalculator {

    protected int[][] wildCounters;
    protected List<IPayout> payoutsCache = new ArrayList<>();

    public WayWinCalculator(float priority) {
        super(priority);
    }

    public WayWinCalculator(float priority, int... wilds) {
        super(priority, wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        if (wildCounters == null) {
            // Counters are sized lazily from the first display's width and reset to null by
            // setWilds; a wider display later would overflow them.
            wildCounters = new int[display.getWidth()][wilds.length];
        }
        List<RoundWin> result = new ArrayList<>();
        // Without reversal, reels are scanned left to right from reel 0; the path starts from the
        // first wild.
        scanReel(display, result, new ArrayList<>(), wilds[0], 0, SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE);
        if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
            // The reverse pass adds its wins to the same result list, so duplicates can be
            // detected against the forward wins.
            scanReel(display, result, new ArrayList<>(), wilds[0], 0, true);
        }
        // Null placeholders marked duplicates during scanning and are dropped only here, after all
        // counting is done.
        result.removeAll(Collections.singleton((RoundWin) null));
        Collections.sort(result, winComparator);
        return result;
    }

    /**
     * Scans reel for ways and returns count of results added while scanning this reel and the
     * following ones. If return > 0 means that this symbol makes win on following reels;
     * otherwise the win ending on this reel is checked.
     * 
     * @param display current display 
     * @param result round win list
     * @param slots list of slots
     * @param symbolId current symbol
     * @param reel current reel
     * @param reverse true - iterate right-to-left, false - left-to-right
     * @return valid wins count
     */
    protected int scanReel(IDisplay display, List<RoundWin> result, List<Slot> slots, int symbolId, int reel, boolean reverse) {
        // The result size is taken before the scan so the return value counts the wins added by
        // this reel and the reels after it.
        int count = result.size();
        for (int row = 0; row < display.getHeight(reel); row++) {
            if (reel == 0) {
                // Each row starts fresh from the previous reel's counters, so counts from sibling
                // rows do not leak.
                Arrays.fill(wildCounters[reel], 0);
            } else {
                System.arraycopy(wildCounters[reel - 1], 0, wildCounters[reel], 0, wildCounters[reel].length);
            }
            int currentReel = reel;
            if (reverse) {
                // In reverse, depth reel maps to the mirrored column, while the counters stay
                // indexed by depth.
                currentReel = display.getWidth() - 1 - reel;
            }
            int newSymbolId = getSymbolId(symbolId, display.getSymbolPayoutId(currentReel, row), wildCounters[reel]);
            if (newSymbolId < 0) {
                continue;
            }
            slots.add(new Slot(currentReel, row));
            // A way is paid here only if it reaches the last reel or no deeper continuation
            // produced any entry.
            if ((reel >= display.getWidth() - 1) || (scanReel(display, result, slots, newSymbolId, reel + 1, reverse) <= 0)) {
                IPayout payout = getMaxPayout(fillPayouts(payoutsCache, slots, newSymbolId, slots.size(), wildCounters[reel]));
                if (payout != null) {
                    if (!containsPayout(display, result, payout, reverse)) {
                        result.add(createRoundWin(slots, payout));
                    } else {
                        // A null still counts as an added result, so shorter ways under a
                        // duplicate are not paid either.
                        result.add(null);
                    }
                }
                // The cache is cleared after each evaluation because fillPayouts appends to it.
                payoutsCache.clear();
            }
            // Backtracking: removes this row's slot before the next row is tried.
            slots.remove(slots.size() - 1);
        }
        return result.size() - count;
    }

    protected boolean containsPayout(IDisplay display, List<RoundWin> roundWins, IPayout payout, boolean reverse) {
        // Only full-width ways on the bidirectional reverse pass can repeat a forward win.
        if (!reverse || SlotGame.config().getWinCalculatorBehavior() != SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL
                || payout.getSymbolCount() != display.getWidth()) {
            return false;
        }
        for (int i = 0; i < roundWins.size(); i++) {
            RoundWin roundWin = roundWins.get(i);
            // duplicates found earlier are stored as null placeholders
            if (roundWin != null && payout.equals(roundWin.getPayout())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The live slots list is passed in and later changed by backtracking; RoundWin must copy it
     * for the win to stay correct.
     */
    protected RoundWin createRoundWin(List<Slot> slots, IPayout payout) {
        return new RoundWin(RoundWin.Type.WAY, 0, slots, payout, 0, isAnimated(), isFramed());
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        wildCounters = null;
    }
}
