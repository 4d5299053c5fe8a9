/*
 * Runs its child sections side by side: starting it starts every child, and it counts as active if
 * any child is.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimation extends WinAnimationSection {

	private List<WinAnimationSection> animations = new ArrayList<WinAnimationSection>();

	public CompositeAnimation(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	public boolean isActive() {
		for (WinAnimationSection animation : animations) {
			if (animation.isActive()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();

		for (WinAnimationSection animation : animations) {
			animation.start();
		}
	}

	@Override
	protected void finishAnimation() {
		// Finishing stops all children before control passes to the next section.
		super.finishAnimation();

		stopAll();
		runNext();
	}

	@Override
	public void stop() {
		// Finishes this section only when the animated flag is set, then stops the children and
		// forwards the stop along the chain through nextSection.
		if (animated) {
			super.finishAnimation();
		}
		stopAll();
		if (nextSection != null) {
			nextSection.stop();
		}
	}

	protected void stopAll() {
		for (WinAnimationSection animation : animations) {
			animation.stop();
		}
	}

	public List<WinAnimationSection> getList() {
		return animations;
	}
}
