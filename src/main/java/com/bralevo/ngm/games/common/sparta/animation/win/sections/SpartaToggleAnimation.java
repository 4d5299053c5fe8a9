/*
 * Cycles through the round wins of a spin one at a time. For each win it lights the win's side
 * button and runs each slot's animation in a sequence, with a fixed delay between slots. The
 * line-win popup follows the slot whose index equals the winning-slot count minus one. After the
 * last win, the section finishes and runs the next one; if isRepeat holds, it starts again from
 * the first win instead. With bidirectional win calculation, left-to-right wins play before
 * reversed ones. The next win starts either after a swoosh delay (when overlapping) or once every
 * slot animation of the current win has ended.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpartaToggleAnimation extends SpartaBaseAnimation {

	/**
	 * Play position, from 0 up to the number of round wins; currentIndex() maps it to a round-win
	 * index.
	 */
	protected int currentIndex;
	protected int delay;
	/**
	 * Round-win indices in play order; created only when sorting is required, otherwise null.
	 */
	protected List<Integer> winAppearOrder;
	protected SpartaGameConfiguration spartaConfig;
	protected boolean overlappingEnabled;
	/**
	 * Completion handlers of non-overlapping wins, reset and dropped in finishAnimation.
	 */
	protected List<DelayedHandler> symbolsAnimationsEndHandlers;

	public SpartaToggleAnimation(IWinAnimatorData winData, int delay) {
		super(winData);
		spartaConfig = (SpartaGameConfiguration) SlotGame.config();
		this.delay = delay;
		symbolsAnimationsEndHandlers = new ArrayList<>();
		if (sortRequired()) {
			winAppearOrder = new ArrayList<>();
		}
	}

	public SpartaToggleAnimation(IWinAnimatorData winData) {
		this(winData, 0);
	}

	public boolean isRepeat() {
		// Repeats only when the state is neither before a feature nor inside any feature.
		return !winData.getGameState().isBeforeFeature() && !winData.getGameState().isAnyFeature();
	}

	@Override
	protected void startAnimation() {
		super.startAnimation();
		currentIndex = 0;
		applyWinAppearOrder();
		showNextLine();
	}

	protected void applyWinAppearOrder() {
		if (!sortRequired()) return;
		// Example: wins 0 and 2 read left to right and win 1 is reversed, giving the order [0, 2,
		// 1].
		winAppearOrder.clear();
		List<Integer> revindex = new ArrayList<>();
		for (int i = 0; i < roundWins().size(); i++) {
			if (isNormalWinDirection(roundWins().get(i))) {
				winAppearOrder.add(i);
			} else {
				revindex.add(i);
			}
		}
		winAppearOrder.addAll(revindex);
	}

	private void showNextLine() {
		// Stops the cycle once the section is no longer animated, which also ends the recursive
		// restart below if finishing cleared that flag.
		if (!animated) return;
		// Passing the last win: a non-repeating toggle finishes and moves on, and the position
		// then wraps to 0 for a repeat pass.
		if (currentIndex == roundWins().size()) {
			if (!isRepeat()) {
				finishAnimation();
				runNext();
			}
			currentIndex = 0;
			showNextLine();
		} else {
			playSound();
			// Clears the previous win's visuals before the next win is shown.
			hideAnimation();
			showCurrentWin();
			currentIndex++;
		}
	}

	protected void showCurrentWin() {
		final RoundWin win = roundWins().get(currentIndex());
		winData.getUI().getSideButtons().showWinState(win.getLineNumber());
		Animation.Sequence seq = new Animation.Sequence();
		List<Slot> requreSlotsToAnim = getSlotsToAnim(win);
		// Counts one end per slot animation; the next win starts when this handler fires.
		DelayedHandler finishHandler = new DelayedHandler(requreSlotsToAnim.size()) {
			@Override
			public void onFinish() {
				showNextLine();
			}
		};
		for (int index = 0; index < requreSlotsToAnim.size(); index++) {
			final Slot slot = requreSlotsToAnim.get(index);
			// Winning slots take their widget from the win animations; other payline slots take it
			// from the Sparta line animations.
			final Widget widget = getSlotAnimationWidget(win.getWinningSlots().contains(slot), slot);
			seq.addAction(new Runnable() {
				@Override
				public void run() {
					startSymbolAnimation(widget, finishHandler);
				}
			});
			// The popup action follows the slot at index winning-slot count minus one. Example: a
			// 3-slot win on a 5-slot payline shows it after the third slot's animation starts.
			if (index == win.getWinningSlots().size() - 1) {
				seq.addAction(new Runnable() {
					@Override
					public void run() {
						playLineWinSound();
						winData.getUI().getView().lineWin().show(winData, win);
					}
				});
			}
			// A delay follows every slot, the last one included.
			seq.addDelay(delay);
		}
		// Overlap applies to every win except the last of a non-repeating pass. A second branch
		// calls showNextLine after the configured swoosh start delay, regardless of the slot
		// animations. finishHandler gets no extra end in that branch, so only the delayed call
		// advances.
		if (overlappingEnabled && (currentIndex != roundWins().size() - 1 || isRepeat())) {
			baseAnimation = new Animation.Group(
					seq,
					new Animation.Sequence(
							new Animation.Delay(config().getNextLineSwooshStartDelay()),
							new Animation.Action() {
								@Override
								public void run() {
									showNextLine();
								}
							}
					)
			);
		} else {
			baseAnimation = seq;
			symbolsAnimationsEndHandlers.add(finishHandler);
			// Adds one extra end: the handler fires on its (size + 1)th end, so with this one it
			// fires once all slot animations are done.
			finishHandler.onEnd();
		}
		baseAnimation.start();
	}

	protected void startSymbolAnimation(final Widget widget, final AnimationHandler finishHandler) {
		AnimationHandler symbolHandler = new AnimationHandler() {
			@Override
			public void onStart() {
				widget.setVisible(true);
			}

			@Override
			public void onEnd() {
				widget.setVisible(false);
				finishHandler.onEnd();
			}

			@Override
			public void onCancel() {

			}
		};
		// Tween first, then the sprite animation. A widget with neither counts as ended at once,
		// so the handler's count still completes.
		if (widget.getTweenAnimation() != null) {
			widget.startTweenAnimation(widget.getTweenAnimation(), symbolHandler);
		} else if (widget instanceof Sprite) {
			Animation animation = (((Sprite) widget).getSpriteAnimation()).createAnimation(widget);
			animation.setAnimationHandler(symbolHandler);
			animation.start();
		} else {
			finishHandler.onEnd();
		}
	}

	protected Widget getSlotAnimationWidget(boolean regular, Slot slot) {
		// The line-animation branch requires winData to be a SpartaWinAnimatorData.
		Map<Slot, ? extends Widget> animations = regular ? winData.getWinAnimations() : ((SpartaWinAnimatorData) winData).getLineAnimations();
		return animations.get(slot);
	}

	@Override
	protected void hideAnimation() {
		super.hideAnimation();
		winData.getUI().getView().lineWin().hide();
	}

	protected int currentIndex() {
		// Example: position 1 with the order [0, 2, 1] gives win 2.
		return winAppearOrder == null ? currentIndex : winAppearOrder.get(currentIndex);
	}

	protected List<Slot> getSlotsToAnim(RoundWin win) {
		// Line numbers are 1-based. A number of 0 or below animates only the winning slots.
		if (win.getLineNumber() <= 0) {
			return win.getWinningSlots();
		}
		List<Slot> reqSlots = new ArrayList<>(config().getPaylines().get(win.getLineNumber() - 1).getSlots());
		if (!isNormalWinDirection(win)) {
			// Reverses a copy of the payline's slot list, so the configured list keeps its order.
			Collections.reverse(reqSlots);
		}
		return reqSlots;
	}

	protected List<RoundWin> roundWins() {
		return winData.getSpinResult().getRoundWins();
	}

	protected void playLineWinSound() {

	}

	protected boolean isNormalWinDirection(RoundWin win) {
		// A single-slot win counts as normal. Otherwise the first two winning slots decide: the
		// win is normal when the first has the smaller x.
		return win.getWinningSlots().size() == 1 || win.getWinningSlots().get(0).getX() < win.getWinningSlots().get(1).getX();
	}

	protected boolean sortRequired() {
		// Win order needs sorting only when wins may be read in both directions.
		return config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL;
	}

	protected SpartaGameConfiguration config() {
		return spartaConfig;
	}

	@Override
	protected void finishAnimation() {
		super.finishAnimation();
		// Resets every handler kept from this run's non-overlapping wins, then forgets them.
		for (int i = 0; i < symbolsAnimationsEndHandlers.size(); i++) {
			symbolsAnimationsEndHandlers.get(i).reset();
		}
		symbolsAnimationsEndHandlers.clear();
	}
}
