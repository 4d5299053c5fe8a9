/*
 * A section that takes no time of its own. When started, it calls checkAnimationFinished on
 * SlotGame.cp(), then finishes and hands control to the next section. Subclasses decide when it is
 * active.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

public abstract class AnimationFinishedEvent extends WinAnimationSection {

	public AnimationFinishedEvent(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		SlotGame.cp().checkAnimationFinished();
		finishAnimation();
		runNext();
	}

}
