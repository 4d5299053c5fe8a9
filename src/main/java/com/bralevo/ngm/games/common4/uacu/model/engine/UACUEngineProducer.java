/*
 * Builds the slot engine for this game family on top of the shared slot producer. It swaps in two
 * pieces: a win-range resolver whose tick-up durations and cue points come from the game
 * configuration, and a round-win comparator. The constructor only changes the default ranges key
 * the base producer works with.
 */
package com.bralevo.ngm.games.common4.uacu.model.engine;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUConfiguration;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUWinRangeResolver;
import com.bralevo.ngm.games.common4.uacu.model.engine.math.payout.UACURoundWinComparator;

import java.util.List;
import java.util.Map;

public class UACUEngineProducer extends SlotEngineProducer {

    public UACUEngineProducer() {
        DEFAULT_RANGES_KEY = "win_ranges.uacu_default";
    }

    @Override
    protected IWinRangeResolver createWinRangeResolver(String winRangesKey) {
        UACUWinRangeResolver result = new UACUWinRangeResolver();
        Map<String, List<Integer>> featuredWinTickupDurations = GameContext.config(UACUConfiguration.class).getFeaturedWinTickupDurations();
        // A ranges key with no entry of its own falls back to the "regular" durations; if
        // "regular" is missing too, the map lookup yields null and that is what gets set.
        if (featuredWinTickupDurations.containsKey(winRangesKey)) {
            result.setDurations(featuredWinTickupDurations.get(winRangesKey));
        } else {
            result.setDurations(featuredWinTickupDurations.get("regular"));
        }
        // Cue points are looked up separately from durations, so one key can have its own
        // durations while sharing the regular cue points.
        Map<String, List<Integer>> featuredWinTickupCuePoints = GameContext.config(UACUConfiguration.class).getFeaturedWinTickupCuePoints();
        if (featuredWinTickupCuePoints.containsKey(winRangesKey)) {
            result.setCuePoints(featuredWinTickupCuePoints.get(winRangesKey));
        } else {
            result.setCuePoints(featuredWinTickupCuePoints.get("regular"));
        }
        return result;
    }

    @Override
    protected void configureSlotEngine(SlotEngine value) {
        // The base configuration runs first, so this comparator replaces any comparator set there.
        super.configureSlotEngine(value);
        value.setWinComparator(new UACURoundWinComparator());
    }
}
