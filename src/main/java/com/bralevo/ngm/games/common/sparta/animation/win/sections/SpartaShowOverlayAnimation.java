/*
 * For a winning spin, tints the reels with the configured overlay color, if one is set, then hands
 * over to the next section at once. SpartaHideOverlayAnimation clears the same color later.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public class SpartaShowOverlayAnimation extends WinAnimationSection {

	public SpartaShowOverlayAnimation(IWinAnimatorData winData) {
		super(winData);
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
		// Calls runNext without super.startAnimation or finishAnimation.
		runNext();
	}

}
