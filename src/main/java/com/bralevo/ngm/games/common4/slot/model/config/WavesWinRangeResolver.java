/*
 * Picks the win range for a win during a waves feature, falling back to a second resolver
 * otherwise. When ranges are configured and the current or active mode is a WavesMode, the
 * inherited range lookup is run on the feature's accumulated win rather than on the value passed
 * in. A range is reported only when it climbs above the highest one stored on the mode, and that
 * new high is written back. In every other case the value goes to regularResolver, which must be
 * set before the first call.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.model.state.WavesMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class WavesWinRangeResolver extends JmmWinRangeResolver {

    protected IWinRangeResolver regularResolver;

    @Override
    public Integer getWinRange(long value) {
        if (!ranges.isEmpty()) {
            SlotMode mode = (SlotMode) SlotGame.state().getCurrentMode();
            // The current mode is checked first; if it is not a waves mode, the active mode is
            // tried, and the assignment inside the condition leaves that mode in the variable for
            // the cast below.
            if (mode instanceof WavesMode || (mode = (SlotMode)SlotGame.state().getActiveMode()) instanceof WavesMode) {
                WavesMode waves = (WavesMode) mode;
                int range = super.getWinRange(waves.getFeatureWin());
                // The stored total range makes each level fire only once: with a stored range of
                // 2, a feature win that maps to 3 returns 3 and stores it, while a later win that
                // still maps to 3 falls through to the regular resolver.
                if (range > waves.getTotalWinRange()) {
                    waves.setTotalWinRange(range);
                    return range;
                }
            }
        }
        return regularResolver.getWinRange(value);
    }

    public IWinRangeResolver getRegularResolver() {
        return regularResolver;
    }

    public void setRegularResolver(IWinRangeResolver regularResolver) {
        this.regularResolver = regularResolver;
    }
}
