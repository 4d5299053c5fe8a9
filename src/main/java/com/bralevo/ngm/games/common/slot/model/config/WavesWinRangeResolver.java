/*
 * Chooses the win range during the Waves feature from the accumulated feature win, and otherwise
 * defers to the wrapped regular resolver.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.ngm.games.common.slot.model.ISlotWinRangeResolver;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.List;

/**
 * Win range resolver for the Waves feature mode; falls back to the regular resolver otherwise.
 */
public class WavesWinRangeResolver extends JmmWinRangeResolver {

    protected ISlotWinRangeResolver regularResolver;

    public WavesWinRangeResolver(List<String> winRanges, ISlotWinRangeResolver regularResolver) {
        super(winRanges);
        this.regularResolver = regularResolver;
    }

    @Override
    public Integer getWinRange(IBet bet, long win) {
        // This only applies when ranges are configured and the game is before or inside waves. The
        // range is computed from the feature win held in WavesMode, not from the win argument.
        if (!ranges.isEmpty() && (SlotGame.state().isBeforeWaves() || SlotGame.state().isWaves())) {

            WavesMode wavesMode = SlotGame.state().getWavesMode();
            int wavesWinRange = super.getWinRange(bet, wavesMode.getFeatureWin());

            // A waves range is returned only when it exceeds the highest recorded in WavesMode,
            // which is raised to match. An equal or lower range falls through, so recorded 2 and
            // computed 2 returns the regular resolver's result.
            if (wavesWinRange > wavesMode.getTotalWinRange()) {
                wavesMode.setTotalWinRange(wavesWinRange);
                return wavesWinRange;
            }
        }
        return regularResolver.getWinRange(bet, win);
    }

    public ISlotWinRangeResolver getRegularResolver() {
        return regularResolver;
    }
}
