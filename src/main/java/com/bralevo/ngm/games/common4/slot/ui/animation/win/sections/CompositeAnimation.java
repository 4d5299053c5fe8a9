/*
 * Runs several section chains in parallel and goes on to its own next section only once all of
 * them have ended. attachEndHandler appends one shared ActionSection to the end of every chain.
 * Its callback, a DelayedHandler armed with the chain count minus one, calls finishAnimation when
 * the last chain reaches it. finishAnimation and stop both stop the chains and remove the shared
 * section again, so the chains can be reused.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

import java.util.ArrayList;
import java.util.List;

public class CompositeAnimation extends WinAnimationSection {

	/**
	 * All animation to play.
	 */
	private List<WinAnimationSection> animations = new ArrayList<>();

	/**
	 * This section is service helper to call finishAnimation() when all others will end.
	 */
	protected DelayedHandler finishHandler;
	protected AnimationSection finishSection;

	public CompositeAnimation(IWinAnimatorData winData) {
		super(winData);
		finishHandler = new DelayedHandler() {
			@Override
			public void onFinish() {
				finishAnimation();
			}
		};
		finishSection = new ActionSection(finishHandler);
	}

	@Override
	public boolean isActive() {
		for (WinAnimationSection animation : animations) {
			AnimationSection next = animation;
			// The walk stops at finishSection because the ActionSection always reports itself as
			// active and would otherwise make the composite look active.
			while (next != null && next != finishSection) {
				if (next.isActive()) {
					return true;
				}
				next = next.getNextSection();
			}
		}
		return false;
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		attachEndHandler();
		for (WinAnimationSection animation : animations) {
			animation.start();
		}
	}

	@Override
	public void finishAnimation() {
		// The animated guard makes the finish run only once, even though both the shared end
		// section and outside code can call it.
		if (animated) {
			super.finishAnimation();
			stopAll();
			runNext();
		}
	}

	protected void attachEndHandler() {
		finishHandler.init(animations.size() - 1);
		for (WinAnimationSection animation : animations) {
			animation.addLast(finishSection);
		}
	}

	protected void detachEndHandler() {
		for (WinAnimationSection animation : animations) {
			animation.remove(finishSection);
		}
	}

	@Override
	public void stop() {
		if (animated) {
			// stop calls the base finishAnimation directly rather than this override, so runNext
			// is skipped; it then stops the following sections itself.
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
		detachEndHandler();
	}

	/**
	 * Returns the live list; the sections added to it are the chains that startAnimation runs.
	 */
	public List<WinAnimationSection> getList() {
		return animations;
	}
}
