/*
 * Base for the Sparta win sections that keep their running animation in baseAnimation, along with
 * an optional sound. baseAnimation starts as a no-op, so hideAnimation can call stop() before any
 * real animation has been built.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;

public abstract class SpartaBaseAnimation extends WinAnimationSection {

	protected Animation baseAnimation;

	public SpartaBaseAnimation(IWinAnimatorData winData) {
		super(winData);
		baseAnimation = new Animation.Noop();
	}

	@Override
	public boolean isActive() {
		// Active only when the spin paid something.
		return winData.getSpinResult().getTotalWin() > 0;
	}

	protected void hideAnimation() {
		baseAnimation.stop();
		winData.getUI().getSideButtons().cancelAnimation();
	}

	@Override
	protected void finishAnimation() {
		// Stops the section's sound, if it has one, before hideAnimation clears the visuals that
		// subclasses add.
		super.finishAnimation();
		Sound sound = getSound();
		if (sound != null) {
			sound.stop();
		}
		hideAnimation();
	}

	protected void playSound() {
		Sound sound = getSound();
		if (sound != null) {
			sound.play();
		}
	}

	/**
	 * Returns null by default, so playSound and finishAnimation skip audio unless a subclass
	 * supplies a sound.
	 */
	protected Sound getSound() {
		return null;
	}

}
