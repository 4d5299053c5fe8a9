package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.ActionSection;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.CompositeAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.WinPanelAnimation;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;

/**
 * Runs two chains in parallel: swoosh, total win and line toggling, and the win panel with big-win
 * handling.
 */
public class SpartaLineToggle extends CompositeAnimation {

	protected SpartaTotalWinAnimation totalWinAnimation;
	protected SpartaSwooshAnimation swooshAnimation;
	protected SpartaToggleAnimation toggleAnimation;
	protected WinAnimationSection winPanelAnimation;
	protected WinAnimationSection animationState;
	protected WinAnimationSection bigWinAnimationState;

	protected DelayedHandler finishHandler;

	public SpartaLineToggle(IWinAnimatorData winData) {
		super(winData);
		totalWinAnimation = new SpartaTotalWinAnimation(winData);
		swooshAnimation = new SpartaSwooshAnimation(winData);
		toggleAnimation = new SpartaToggleAnimation(winData);
		winPanelAnimation = new WinPanelAnimation(winData);
		animationState = new AnimationFinishedEvent(winData) {
			@Override
			public boolean isActive() {
				// Exactly one of the two finished events fires: below the big-win level here, at
				// or above it in the win-panel chain.
				return winData.getSpinResult().getTotalWin() == 0 || winData.getSpinResult().getWinRange() < WinPanel.BIG_WIN_LEVEL;
			}
		};
		bigWinAnimationState = new AnimationFinishedEvent(winData) {
			@Override
			public boolean isActive() {
				return winData.getSpinResult().getWinRange() >= WinPanel.BIG_WIN_LEVEL;
			}
		};
		// Count 1 means the first chain to reach its ActionSection finishes the whole composite.
		finishHandler = new DelayedHandler(1) {
			@Override
			public void onFinish() {
				// While lines keep cycling the composite stays open.
				if (!toggleAnimation.isRepeat()) {
					finishAnimation();
				}
			}
		};
		initChain();
	}

	protected void initChain() {
		swooshAnimation.next(totalWinAnimation)
				.next(animationState)
				.next(toggleAnimation)
				.next(new ActionSection(finishHandler));
		winPanelAnimation
				.next(bigWinAnimationState)
				.next(new ActionSection(finishHandler));
		getList().add(swooshAnimation);
		getList().add(winPanelAnimation);
	}

	@Override
	protected void startAnimation() {
		// Reset before each start so the one-shot count can fire again.
		finishHandler.reset();
		super.startAnimation();
	}

}
