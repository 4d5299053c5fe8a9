/*
 * For positive wins, tints the reels with the configured overlay color when one is configured,
 * then passes control on at once without finishing anything itself.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public class SpartaShowOverlayAnimation extends WinAnimationSection {

    public SpartaShowOverlayAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return winData.getSpinResult().getTotalWin() > 0;
    }

    @Override
    protected void startAnimation() {
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        }
        // No waiting here; the tint stays until SpartaHideOverlayAnimation clears it later in the
        // chain.
        runNext();
    }
}
