/*
 * An always-active section that clears the reels overlay color and passes control on at once. Both
 * finishAnimation and stop clear the color, so the overlay is removed whether the chain completes
 * or is stopped. The color is cleared only when the config defines one.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public class SpartaHideOverlayAnimation extends WinAnimationSection {

	public SpartaHideOverlayAnimation(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	public void startAnimation() {
		super.startAnimation();
		finishAnimation();
		runNext();
	}

	@Override
	protected void finishAnimation() {
		if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
			// Clears the overlay before the base finish runs.
			winData.getUI().setReelsOverlayColor(null);
		}
		super.finishAnimation();
	}

	@Override
	public void stop() {
		if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
			winData.getUI().setReelsOverlayColor(null);
		}
		super.stop();
	}

	@Override
	public boolean isActive() {
		return true;
	}

}
