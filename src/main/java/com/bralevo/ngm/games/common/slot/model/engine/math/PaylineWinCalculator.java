/*
 * Evaluates each active payline for the best payout and returns the LINE wins sorted by
 * winComparator. lineSymbolId, wildCounters and payoutsCache are shared scratch state; clear
 * resets them before each line scan and again after the loop.
 */
package com.bralevo.ngm.games.common.slot.model.engine.math;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Calculator that check wins on paylines. Returns list of RoundWin objects.
 */
public class PaylineWinCalculator extends PathWinCalculator {

    protected int lineSymbolId;
    /**
     * Entry i counts the run length credited to wilds[i]; setWilds sizes it.
     */
    protected int[] wildCounters;
    protected List<IPayout> payoutsCache = new ArrayList<>();

    public PaylineWinCalculator(float priority) {
        super(priority);
    }

    public PaylineWinCalculator(float priority, int... wilds) {
        super(priority, wilds);
    }

    @Override
    public List<RoundWin> calculate(IDisplay display) {
        List<RoundWin> result = new ArrayList<>();
        int lines = SlotGame.engine().getBet().getLines();
        List<Payline> paylines = SlotGame.config().getPaylines();
        // Expects at least as many configured paylines as the bet's line count.
        for (int i = 0; i < lines; i++) {
            Payline payline = paylines.get(i);
            List<Slot> slots = payline.getSlots();
            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.REVERSE) {
                // Reverses the list from getSlots in place, and the created win keeps a subList
                // view of it.
                Collections.reverse(slots);
            }
            IPayout payout = calculatePayout(display, slots);
            if (payout != null) {
                result.add(createRoundWin(i + 1, slots, payout));
            }
            if (SlotGame.config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL) {
                Collections.reverse(slots);
                IPayout bidirectionalPayout = calculatePayout(display, slots);
                if (bidirectionalPayout != null) {
                    // A full-length line with the same payout both ways is added once; for
                    // example, five equal symbols on a five-slot line are not paid twice.
                    if ((bidirectionalPayout.getSymbolCount() < slots.size()) || !bidirectionalPayout.equals(payout)) {
                        result.add(createRoundWin(i + 1, slots, bidirectionalPayout));
                    }
                }
            }
        }
        clear();
        Collections.sort(result, winComparator);
        return result;
    }

    protected IPayout calculatePayout(IDisplay display, List<Slot> slots) {
        // Starting from wilds[0] means the first slot's symbol is always taken, so wilds must be
        // non-empty.
        clear();
        int symbolCount = 0;
        while (symbolCount < slots.size()) {
            // With wilds {W}, line A W A B: W becomes A, W keeps A, A stays, B gives -1 and the
            // run is 3.
            int symbolId = getSymbolId(lineSymbolId, display.getSymbolPayoutId(slots.get(symbolCount)), wildCounters);
            if (symbolId < 0) {
                break;
            }
            lineSymbolId = symbolId;
            symbolCount++;
        }
        // Candidates are the run symbol's payout, unless it is a wild, plus one per wild with a
        // positive counter; null if none.
        return getMaxPayout(fillPayouts(payoutsCache, slots, lineSymbolId, symbolCount, wildCounters));
    }

    protected RoundWin createRoundWin(int lineIndex, List<Slot> slots, IPayout payout) {
        // The win covers only the chosen payout's symbol count, which can be shorter than the run.
        return new RoundWin(RoundWin.Type.LINE, lineIndex, slots.subList(0, payout.getSymbolCount()), payout, 0, isAnimated(), isFramed());
    }

    @Override
    public void setWilds(int[] wilds) {
        super.setWilds(wilds);
        // Runs from the superclass constructor, before this class's field initializers, which
        // leave this array intact.
        wildCounters = new int[wilds.length];
    }

    protected void clear() {
        Arrays.fill(wildCounters, 0);
        payoutsCache.clear();
        lineSymbolId = wilds[0];
    }

}
