package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;

import java.util.Comparator;

/**
 * Description: this class used for sorting of all round wins for id payout and, if needed, for symbol from the same group(for UI)
 **/
public class RoundWinComparator implements Comparator<RoundWin> {

    protected Comparator<IPayout> payoutComparator;

    public RoundWinComparator() {
        this(new PayoutComparator());
    }

    public RoundWinComparator(Comparator<IPayout> payoutComparator) {
        this.payoutComparator = payoutComparator;
    }

    @Override
    public int compare(RoundWin o1, RoundWin o2) {
        // Payouts are passed in reverse, so wins with larger multipliers come first. getPayout is
        // called before the null checks below, so a null round win throws here.
        int payoutSign = payoutComparator.compare(o2.getPayout(), o1.getPayout());
        if (payoutSign == 0 && o1 != null && o2 != null) {
            // Equal payouts fall back to ascending line number.
            return (int) Math.signum(o1.getLineNumber() - o2.getLineNumber());
        }
        return payoutSign;
    }
}
