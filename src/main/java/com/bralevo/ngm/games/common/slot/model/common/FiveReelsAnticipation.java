package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.IDisplay;

/**
 * Anticipation which keeps only the anticipation of the last reel
 */
public class FiveReelsAnticipation extends Anticipation {

    @Override
    public void calculate(IDisplay display, IBet bet) {
        super.calculate(display, bet);
        for (int i = 0; i < anticipation.length - 1; i++) {
            // Clears every reel except the last in array order, whatever the stop order.
            anticipation[i] = false;
        }
    }
}
