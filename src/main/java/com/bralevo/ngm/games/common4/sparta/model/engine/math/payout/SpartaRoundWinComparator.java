/*
 * Orders round wins: nulls first, then wins without the reverse-order flag before those with it.
 * Ties on the flag go to the base comparator.
 */
package com.bralevo.ngm.games.common4.sparta.model.engine.math.payout;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.RoundWinComparator;

/**
 * Compares first by the reverse order flag and only then by the basic params
 * @see RoundWinComparator
 */
public class SpartaRoundWinComparator extends RoundWinComparator {

    @Override
    public int compare(RoundWin o1, RoundWin o2) {
        // Two nulls are equal, and one null sorts before any win.
        if (o1 == null && o2 == null) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        int result = compareFlags(o1.isReverseOrder(), o2.isReverseOrder());
        return result == 0 ? super.compare(o1, o2) : result;
    }

    private int compareFlags(boolean o1, boolean o2) {
        // False sorts before true: (false, true) gives -1 and (true, false) gives 1.
        return o1 == o2 ? 0 : (o1 ? 1 : -1);
    }
}
