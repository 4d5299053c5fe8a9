/*
 * Runs its callback, if any, as soon as it starts, then finishes at once and hands control to the
 * next section; it is always active.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public class ActionSection extends WinAnimationSection {
	
	private Runnable endCallback = null;

	public ActionSection(Runnable callback) {
		super(null);
		endCallback = callback;
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();

		if (endCallback != null) {
			endCallback.run();
		}
		
		finishAnimation();
		runNext();
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
