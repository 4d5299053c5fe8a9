/*
 * Builds reel strips locally instead of fetching them. For each display column it creates 100
 * random symbol indices in the range from zero up to the symbol count, then passes the list of
 * reels to the callback's onSuccess within the same call.
 */
package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CollapseRoundProcessor extends CascadeRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<List<Integer>> result = new ArrayList<List<Integer>>();
        for (int x = 0; x < SlotGame.engine().getDisplay().getWidth(); x++) {
            List<Integer> reel = new ArrayList<Integer>();
            for (int y = 0; y < 100; y++) {
                // nextInt throws if the configured symbol list is empty.
                reel.add(MathUtils.random().nextInt(SlotGame.config().getSymbols().size()));
            }
            result.add(reel);
        }
        callback.onSuccess(result);
    }
}
