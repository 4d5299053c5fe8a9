package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

/**
 * Section without animation: runs the given callback and passes straight on to the next section in the chain.
 */
public class ActionSection extends WinAnimationSection {

	private Runnable endCallback = null;

	/**
	 * A null callback is allowed; the section then only forwards to the next one.
	 */
	public ActionSection(Runnable endCallback) {
		super(null);
		this.endCallback = endCallback;
	}

	public ActionSection() {
		this(null);
	}

	@Override
	protected void startAnimation() {
		// The callback runs and the section finishes before the next section starts, all inside
		// one call.
		super.startAnimation();
		runCallback();
		finishAnimation();
		runNext();
	}

	protected void runCallback() {
		if (endCallback != null) {
			endCallback.run();
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
