/*
 * Cascade variant of the free-spins-bonus processor. Instead of requesting stops from the server,
 * it builds 100 random symbol indices and wraps them as a one-element list of lists.
 * createSpinResult then turns these into a CascadeSpinResult with zero win and no RoundWins,
 * skipping the base class's display update and win crediting.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class CascadeRoundProcessor extends FSBRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<Integer> reelStops = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 100; i++) {
            // Each value is a symbol index in the range [0, symbol count); a symbol count of zero
            // makes nextInt throw.
            reelStops.add(random.nextInt(SlotGame.config().getSymbols().size()));
        }
        callback.onSuccess(new ArrayList<List<Integer>>(Arrays.asList(reelStops)));
    }

    @Override
    protected ISpinResult createSpinResult(List<?> reelStops) {
        return new CascadeSpinResult(slotEngine, 0, Collections.emptyList(), (List<List<Integer>>) reelStops);
    }

    /**
     * Both overrides only call the base implementation, widening its access to public.
     */
    @Override
    public void prepareWinnings(List<RoundWin> wins) {
        super.prepareWinnings(wins);
    }

    @Override
    public long getTotalWin(List<RoundWin> wins) {
        return super.getTotalWin(wins);
    }

}
