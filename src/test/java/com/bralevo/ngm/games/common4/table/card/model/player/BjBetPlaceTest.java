/*
 * Checks how a blackjack bet place held to limits of 10 to 500 accepts further chips and how it
 * marks its state when the stake falls outside those limits.
 */
package com.bralevo.ngm.games.common4.table.card.model.player;

import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.chip.ChipData;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BjBetPlaceTest {

    @Test
    public void betBeyondThePlaceLimitIsRefused() {
        BjBetPlace place = new BjBetPlace(0, new BetLimits(10, 500));
        place.addBet(new ChipData(400L, false));

        // Worked: 400 + 100 = 500 meets the maximum and is allowed, while 400 + 101 = 501 exceeds
        // it.
        assertTrue(place.canAddBet(100));
        assertFalse(place.canAddBet(101));
        assertFalse(place.isExceedLimit());
    }

    @Test
    public void stakeOutsideTheLimitsMarksThePlace() {
        BjBetPlace place = new BjBetPlace(0, new BetLimits(10, 500));
        place.addBet(new ChipData(5L, false));
        // The 5 is under the minimum of 10 but stays on the place, since adding the 500 then
        // brings the total to 505, over the maximum.
        assertEquals(BetState.EXCEED_MIN, place.betState);
        assertTrue(place.isExceedLimit());

        place.addBet(new ChipData(500L, false));
        assertEquals(BetState.EXCEED_MAX, place.betState);
    }
}
