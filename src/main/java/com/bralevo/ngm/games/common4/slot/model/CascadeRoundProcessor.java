/*
 * Cascade variant of the FSB processor that builds reel stops locally instead of sending a spin
 * request. It produces 100 random symbol indexes, each below the configured symbol count, wrapped
 * as a single sub-spin in a list of lists. The result skips the engine's win calculation and
 * carries a zero gross win, no wins and the raw sub-spin stop lists. Its max-win handler only sets
 * the cap and leaves the reached flag untouched.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@SuppressWarnings("unchecked")
public abstract class CascadeRoundProcessor extends FSBRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<Integer> stops = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 100; i++) {
            stops.add(random.nextInt(SlotGame.config().getSymbols().size()));
        }
        // One inner list per sub-spin; here there is only ever one.
        List<List<Integer>> subSpinRoundResults = new ArrayList<>(Arrays.asList(stops));
        callback.onSuccess((List<List<Integer>>) subSpinRoundResults);
    }

    @Override
    protected ISpinResult createSpinResult(List<?> reelStops) {
        return new CascadeSpinResult(slotEngine, 0, Collections.emptyList(), (List<List<Integer>>) reelStops);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void addMaxWinHandler() {
        networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
            @Override
            public void onEvent(final WinCappingNotification object) {
                SlotGame.winProcessor().setMaxWin(object.getData().getMaxWin().longValue());
            }
        }, WinCappingNotification.class);
    }

}
