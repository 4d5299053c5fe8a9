/*
 * Always-active section that only waits its duration, then finishes and passes control to the next
 * section.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.timer.Timer;

public class DelayAnimation extends WinAnimationSection {

	private int duration;

	private Timer.Handle timerHandler = null;

	public DelayAnimation(IWinAnimatorData winData, int duration) {
		super(winData);
		this.duration = duration;
	}

	@Override
	public void startAnimation() {
		super.startAnimation();

		timerHandler = Project.runAfter(duration, new Runnable() {
			@Override
			public void run() {
				timerHandler = null;
				finishAnimation();
				runNext();
			}
		});
	}

	@Override
	protected void finishAnimation() {
		// An early finish cancels the pending timer so its callback cannot finish again or run the
		// next section a second time.
		if (timerHandler != null) {
			timerHandler.cancel();
			timerHandler = null;
		}
		super.finishAnimation();
	}

	@Override
	public boolean isActive() {
		return true;
	}
}
