/*
 * Sorts round wins with higher payouts first and breaks ties by ascending line number.
 */
package com.bralevo.ngm.games.common4.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;

import java.util.Comparator;

/**
 * Compares two round wins
 */
public class RoundWinComparator implements Comparator<RoundWin> {

    protected Comparator<IPayout> payoutComparator;

    public RoundWinComparator() {
        this(new PayoutComparator());
    }

    public RoundWinComparator(Comparator<IPayout> payoutComparator) {
        this.payoutComparator = payoutComparator;
    }

    @Override
    public int compare(RoundWin win1, RoundWin win2) {
        // Passing win2 before win1 reverses the payout order, putting bigger payouts first.
        int result = payoutComparator.compare(win2.getPayout(), win1.getPayout());
        if (result == 0 && win1 != null && win2 != null) {
            float pos1 = win1.getLineNumber();
            float pos2 = win2.getLineNumber();
            result = (int) Math.signum(pos1 - pos2);
        }
        return result;
    }
}
