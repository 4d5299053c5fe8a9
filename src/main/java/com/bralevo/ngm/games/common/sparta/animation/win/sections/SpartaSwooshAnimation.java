/*
 * A single pass of the line toggle, used as the swoosh. It plays the swoosh sound for each line
 * and the popup sound when a line's win shows, never repeats, and is skipped in turbo mode. The
 * slot delay and the overlap flag come from the Sparta config.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.media.Sound;

public class SpartaSwooshAnimation extends SpartaToggleAnimation {

	public SpartaSwooshAnimation(IWinAnimatorData winData) {
		super(winData, SpartaGame.config().getSwooshAnimationDelay());
		overlappingEnabled = SpartaGame.config().isSwooshOverlappingEnabled();
	}

	@Override
	public boolean isActive() {
		return super.isActive() && !SlotGame.settings().isTurbo();
	}

	@Override
	protected Sound getSound() {
		return SpartaSound.Swoosh;
	}

	@Override
	protected void playLineWinSound() {
		SpartaSound.LineWinPopup.play();
	}

	@Override
	protected void hideAnimation() {
		// The inherited per-line hide, which stops the previous animation and hides the line-win
		// popup, runs only when swoosh overlapping is enabled; otherwise it is skipped.
		if (config().isSwooshOverlappingEnabled()) {
			super.hideAnimation();
		}
	}

	@Override
	protected void finishAnimation() {
		super.finishAnimation();
		if (config().isSwooshOverlappingEnabled()) {
			super.hideAnimation();
		}
	}

	@Override
	public boolean isRepeat() {
		// Never repeating makes showNextLine finish the section and run the next one after the
		// last win.
		return false;
	}

}
