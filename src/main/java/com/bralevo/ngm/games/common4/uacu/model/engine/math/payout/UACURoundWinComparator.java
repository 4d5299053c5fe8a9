/*
 * Orders round wins for sorting by reversed payout order, then by fewer winning slots, then by
 * lower line number.
 */
package com.bralevo.ngm.games.common4.uacu.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.PayoutComparator;

import java.util.Comparator;

public class UACURoundWinComparator implements Comparator<RoundWin> {

    protected Comparator<IPayout> payoutComparator;

    public UACURoundWinComparator() {
        this(new PayoutComparator());
    }

    public UACURoundWinComparator(Comparator<IPayout> payoutComparator) {
        this.payoutComparator = payoutComparator;
    }

    @Override
    public int compare(RoundWin o1, RoundWin o2) {
        // The swapped arguments reverse the payout comparator's order: if it ranks a payout of 10
        // before 50, the 50 win now sorts first.
        int result = payoutComparator.compare(o2.getPayout(), o1.getPayout());
        if ((result == 0) && (o1 != null) && (o2 != null)) {
            // signum reduces the difference to -1, 0 or 1; with 3 slots against 5 it gives -1, so
            // the win with fewer slots comes first.
            result = (int) Math.signum(o1.getWinningSlots().size() - o2.getWinningSlots().size());
            if (result == 0) {
                result = (int) Math.signum(o1.getLineNumber() - o2.getLineNumber());
            }
        }
        return result;
    }
}
