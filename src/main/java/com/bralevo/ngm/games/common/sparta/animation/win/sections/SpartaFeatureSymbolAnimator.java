/*
 * Animates each slot that shows one feature symbol. For every such slot it places a region on the
 * scene and adds two things to one shared group: the configured animation and an action that makes
 * the region visible. A sound action is prepended to the group. If an ambient audio pool exists,
 * the pool fades out first and the group starts only when the fade ends. The regions are kept in
 * widgets so hideAnimation can detach them, and a frame outlines the same slots unless frames are
 * disabled in the config.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.ArrayList;
import java.util.List;

public abstract class SpartaFeatureSymbolAnimator extends SpartaBaseAnimation {

	/**
	 * Regions added to the scene in startAnimation; hideAnimation removes each one from its parent
	 * and empties the list.
	 */
	protected List<Widget> widgets = new ArrayList<>();

	protected Integer symbolId;

	public SpartaFeatureSymbolAnimator(IWinAnimatorData winData, Integer symbolId) {
		super(winData);
		this.symbolId = symbolId;
	}

	@Override
	public boolean isActive() {
		// Replaces the payout check of SpartaBaseAnimation, so a trigger can play on a spin with
		// no win. A null symbol id makes the section inactive.
		return symbolId != null;
	}

	@Override
	public void startAnimation() {
		super.startAnimation();
		// Only a present result with a total win of zero resets the demo notification; a null
		// result skips this step.
		if (winData.getSpinResult() != null && winData.getSpinResult().getTotalWin() == 0) {
			winData.getUI().getDemoNotification().reset();
		}
		switchMsg();
		Animation.Group group = new Animation.Group();
		List<Rectangle> slots = new ArrayList<>();
		for (Slot slot : getAnimatedSlots()) {
			slots.add(new Rectangle(slot.getX(), slot.getY()));
			// The cast requires winData to be a SpartaWinAnimatorData. The region is looked up by
			// slot and the win-symbol suffix.
			Region panel = ((SpartaWinAnimatorData) winData).getRegionToAnim(slot, getAnimationSuffix());
			group.add(Resources.getAnimation(getAnimationId()).createAnimation(panel));
			group.add(new Animation.Action() {
				@Override
				public void run() {
					panel.setVisible(true);
				}
			});
			winData.getUI().getSymbolAnimator().addToScene(panel, slot, true);
			widgets.add(panel);
		}
		// The sound action runs first in the sequence, so the sound starts with the symbol
		// animations and after any ambient fade.
		baseAnimation = new Animation.Sequence(
				new Animation.Action(new Runnable() {
					@Override
					public void run() {
						playSound();
					}
				}),
				group
		);
		Animation animation = getFadeOutAmbient(); //fadeout ambient if it has pool
		if (animation != null) {
			animation.setAnimationHandler(new AnimationHandler() {
				@Override
				public void onEnd() {
					baseAnimation.start();
				}
			});
			animation.start();
		} else {
			baseAnimation.start();
		}
		if (isFramed()) {
			// The controller's line at index 0 holds the frames, which are the x,y rectangles
			// collected in the slot loop.
			Line frameLine = winData.getUI().getLinesController().getLine(0);
			if (frameLine != null) {
				frameLine.setFrames(slots);
				frameLine.setVisible(true);
			}
		}
	}

	protected String getAnimationSuffix() {
		return SpartaGame.config().getWinSymbolSuffix();
	}

	@Override
	protected void hideAnimation() {
		super.hideAnimation();
		for (Widget w : widgets) {
			w.removeFromParent();
		}
		widgets.clear();
	}

	protected SymbolAnimations.Entry getSymbolAnimation(Integer id) {
		// Reads the FEATURE-type entry from the animations configured for the given symbol id.
		return SlotGame.config().getSymbolAnimations().get(id).get(SymbolAnimations.Type.FEATURE);
	}

	protected List<Slot> getAnimatedSlots() {
		return winData.getDisplay().getSlotsOf(symbolId);
	}

	protected abstract String getAnimationId();

	public boolean isFramed() {
		return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
	}

	/**
	 * Builds a linear fade of the pool volume from its current level to 0 over 1000, then a 500
	 * delay. It returns null without a pool, and startAnimation then starts the main animation
	 * directly.
	 */
	protected Animation getFadeOutAmbient() {
		AudioPool pool = getAmbientSoundPool();
		return pool == null
				? null
				: new Animation.Sequence(
					new Animation
							.One(new Animation.Value() {
									 @Override
									 public void set(float value) {
										 pool.setVolume(value);
									 }
								 }
							)
							 .using(Interpolator.LINEAR)
							 .from(pool.getVolume())
							 .to(0)
							 .in(1000),
					new Animation.Delay(500)
				);
	}

	/**
	 * No pool by default, so subclasses that do not override this play no fade.
	 */
	protected AudioPool getAmbientSoundPool() {
		return null;
	}

	/**
	 * Empty hook, called at start before the slot animations are built.
	 */
	protected void switchMsg() {
	}

}
