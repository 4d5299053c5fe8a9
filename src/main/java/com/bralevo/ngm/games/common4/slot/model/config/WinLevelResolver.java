/*
 * Asks the engine for the win range and, when turbo win animations are enabled and turbo is on,
 * collapses every level below the big-win level to 1.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class WinLevelResolver implements IWinRangeResolver {
    @Override
    public Integer getWinRange(long value) {
        int result = SlotGame.engine().getWinRange(value);
        // For example, with a big-win level of 3 in turbo, an engine result of 2 becomes 1, while
        // 3 or higher is kept.
        if (SlotGame.config().getAnimationsConfig().isTurboWinAnimations() && SlotGame.settings().isTurbo() && result < SlotGame.config().getAnimationsConfig().getBigWinLevel()) {
            result = 1;
        }
        return result;
    }
}
