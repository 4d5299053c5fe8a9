/*
 * Builds the animations of a cascade reel: symbols drop out below, new ones fall in from above,
 * and symbols left after a blow-up slide down into the gaps. Each move is an accelerated change of
 * the symbol's vertical translation, with blur on while moving and turned off after a configured
 * delay. Per-symbol animations are staggered by delays from the rotation config and grouped to run
 * together; on landing each fires a bump event, a one-time rollback event and a bump animation
 * looked up by symbol id with id -1 as default. The passed symbol lists are changed in place:
 * cleared, appended to or shrunk.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.animation.MoveAccAnimation;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.CascadeReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.AnimationState;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.BlowUpSymbolBumpEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.CascadeSymbol;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.LastSymbolFellEvent;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.CascadeReel.SymbolBumpEvent;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;
import java.util.Map;

public class CascadeReelAnimator extends CascadeReel.ReelAnimator {

	public static final String BUMP_ANIMATION = "bump";

	public CascadeReelAnimator(CascadeReel reel) {
		super(reel);
	}

	/**
	 * Reel height split evenly among the visible symbols.
	 */
	protected float getSymbolHeight() {
		return reel.height() / reel.getVisibleCount();
	}

	protected Insets getClipInsets() {
		return reel._clipInsets;
	}

	public Animation getAnimation(CascadeSymbol symbol, String animationId) {
		// Returns a no-op animation for a null or empty id or when the node is not an object, so
		// callers can always add the result to a sequence.
		if (animationId != null && !animationId.isEmpty()) {
			// ids starting with "/" are absolute paths, others are resolved under "#ui/"
			JMNode jm = Project.jmm(animationId.startsWith("/") ? animationId.substring(1) : "#ui/" + animationId);
			if (JMHelper.isObject(jm)) {
				return Animations.createAndSetupTween(JMM.toObject(jm)).createAnimation(symbol);
			}
		}
		return new Animation.Noop();
	}

	public Animation symbolBump(CascadeSymbol symbol) {
		String id = null;
		Map<Integer, SymbolAnimations> symbolAnimationsTable = SlotGame.config().getSymbolAnimations();

		// The symbol's own bump id wins; the entry under -1 is the default used when the symbol
		// has no entry or its entry has no bump id.
		if (symbolAnimationsTable.containsKey(symbol.getSymbolId())) {
			id = symbolAnimationsTable.get(symbol.getSymbolId()).getId(BUMP_ANIMATION);
		}
		if (id == null && symbolAnimationsTable.containsKey(-1)) {
			id = symbolAnimationsTable.get(-1).getId(BUMP_ANIMATION);
		}
		return getAnimation(symbol, id);
	}

	public Animation symbolMove(CascadeSymbol symbol, float from, float to) {
		CascadeReelsRotationConfig rotationConfig = (CascadeReelsRotationConfig) reel.getRotationConfig();
		// During anticipation both speed and acceleration come from the anticipation settings.
		float speed = reel.hasAnticipation() ? rotationConfig.getAnticipationSpeed() : rotationConfig.getSpeed();
		float acc = reel.hasAnticipation() ? rotationConfig.getAnticipationAcc() : rotationConfig.getAcceleration();

		symbol.setBlurringLevel(rotationConfig.getBlurringLevel());

		// Config speed is scaled by symbol height and divided by 1000, acceleration by 1000*1000,
		// e.g. height 200 and speed 5 give 200*5/1000 = 1 pixel per time unit.
		return new Animation.Sequence(
			new Animation.Action() {
			@Override
			public void run() {
				symbol.setCanBlur(true);
			}
		},
			new MoveAccAnimation(new RollTarget(symbol))
				.from(from)
				.to(to)
				.speed(getSymbolHeight() * speed / 1000)
				.acc(getSymbolHeight() * acc / (1000 * 1000)),
			new Animation.Action() {
				@Override
				public void run() {
					// Blur is switched off with the configured delay instead of at once.
					symbol.setCanBlur(false, rotationConfig.getBlurringOffDelay());
				}
			});
	}

	@Override
	public Animation dropOut(List<CascadeSymbol> symbols) {
		Animation.Group res = new Animation.Group();
		// Negative bottom insets are ignored.
		float bottomInset = Math.max(0, getClipInsets().bottom());
		int delay = 0;
		for (int i = 0; i < symbols.size(); i++) {
			CascadeSymbol symbol = symbols.get(i);
			// Distance that moves symbol i fully below the view, e.g. height 100, i = 1, top of
			// bounds at 20 and inset 5 give 200 - 20 + 5 = 185.
			float yOffset = (i + 1) * getSymbolHeight() - symbol.getGraphicBounds(Widget.GBType.POTENTIAL).minY() + bottomInset;
			res.add(new Animation.Sequence(new Animation.Delay(delay), symbolMove(symbol, 0, yOffset)));
			delay += reel.getRotationConfig().getNextSymbolStartDelay(reel.getAnimatedIndex());
		}
		return new Animation.Sequence(res, new Animation.Action() {
			@Override
			public void run() {
				// The caller's list is emptied only after every drop-out move has finished.
				symbols.clear();
			}
		});
	}

	@Override
	public Animation fallNew(List<CascadeSymbol> symbols, final List<CascadeSymbol> symbolsToFall) {
		Animation.Group res = new Animation.Group();
		// New symbols are appended after the ones already in the list, so their positions start at
		// this count.
		int index = symbols.size();
		float top = getClipInsets().top();
		// All new symbols start at the same height above the view, e.g. 5 visible, 2 already
		// there, height 100 and top inset 10 give -(100*3) - 10 = -310.
		float startPosition = -(getSymbolHeight() * (reel.getVisibleCount() - index)) - top;
		// Every fall sequence runs this, but RunOnce fires it only on the first landing; during a
		// quick stop it fires the quick stop event and the rollback only when the reels config
		// allows it.
		RunOnce rollBackEvent = new RunOnce() {
			@Override
			public void execute() {
				if (reel.getAnimationState() != AnimationState.QUICK_STOP) {
					fireEvent(ReelRollBackEvent.getInstance());
				} else {
					fireEvent(ReelQuickStopEvent.getInstance());
					boolean rollbackAfterQuickStop = SlotGame.config().getReelsConfig().isRollBackOnQuickStop();

					if (rollbackAfterQuickStop) {
						fireEvent(ReelRollBackEvent.getInstance());
					}
				}
			}
		};
		// Built with one less than the number of falling symbols and run after each landing; its
		// onFinish marks LAST_SYMBOL and fires LastSymbolFellEvent unless a quick stop is in
		// progress.
		DelayedHandler lastSymbolFell = new DelayedHandler(symbolsToFall.size() - 1) {
			@Override
			public void onFinish() {
				if (reel.getAnimationState() != AnimationState.QUICK_STOP) {
					reel.setAnimationState(AnimationState.LAST_SYMBOL);
					fireEvent(LastSymbolFellEvent.getInstance());
				}
			}
		};
		final float finalStartPosition = startPosition;
		int delay = 0;
		for (int i = 0; i < symbolsToFall.size(); i++) {
			CascadeSymbol symbol = symbolsToFall.get(i);
			final CascadeSymbol finalSymbol = symbol;
			symbol.transform().setTy(finalStartPosition);
			// Hidden until its start delay passes, then shown by the first action of its sequence.
			symbol.setVisible(false);
			symbols.add(symbol);
			// Position in the final list, passed through adaptPosition for the bump event.
			final int finalIndex = index + i;
			Animation fallAnimation = new Animation.Sequence(
					new Animation.Delay(delay),
						new Animation.Action() {
					@Override
					public void run() {
						finalSymbol.setVisible(true);
					}
				},
					symbolMove(symbol, finalStartPosition, 0.0f),
						new Animation.Action() {
					@Override
					public void run() {
						fireEvent(new SymbolBumpEvent(reel.adaptPosition(finalIndex)));
					}
				},
						new Animation.Action(rollBackEvent),
						new Animation.Action(lastSymbolFell),
					symbolBump(symbol));
			res.add(fallAnimation);
			// Anticipation uses its own stagger between symbol starts.
			delay += reel.hasAnticipation() ? reel.getRotationConfig().getAntcpNextSymbolStartDelay(reel.getAnimatedIndex()) : reel.getRotationConfig().getNextSymbolStartDelay(reel.getAnimatedIndex());
		}
		return res;
	}

	@Override
	public Animation blowUp(List<CascadeSymbol> symbols, List<Integer> blowDownIds) {
		Animation.Group res = new Animation.Group();
		// No ids to remove gives an empty group and leaves the list untouched.
		if (blowDownIds == null) {
			return res;
		}
		RunOnce rollBackEvent = new RunOnce() {
			@Override
			public void execute() {
				fireEvent(BlowUpRollBackEvent.getInstance());
			}
		};
		int delay = 0;
		int index = 0;
		for (int i = 0; i < symbols.size(); i++) {
			CascadeSymbol symbol = symbols.get(i);
			// blowDownIds are positions in the original list; index counts removals so far, so
			// index + i maps back, e.g. [A,B,C] with {1} removes B and C, then at i = 1, moves
			// from -100 to 0 with height 100.
			if (blowDownIds.contains(index + i)) {
				symbols.remove(i);
				index++;
				i--;
			} else {
				// Symbols before the first removal stay put but still add to the stagger delay.
				if (index > 0) {
					final CascadeSymbol finalSymbol = symbol;
					final int finalIndex = i;
					float initY = -index * getSymbolHeight();
					// Placed at its old slot immediately so it does not jump into the gap before
					// its delay ends.
					symbol.transform().setTy(initY);
					Animation blowUpAnim = new Animation.Sequence(
							new Animation.Delay(delay), symbolMove(symbol, initY, 0),
							new Animation.Action() {
						@Override
						public void run() {
							fireEvent(new BlowUpSymbolBumpEvent(reel.adaptPosition(finalIndex)));
						}
					},
							new Animation.Action(rollBackEvent),
							symbolBump(finalSymbol));
					res.add(blowUpAnim);
				}
				delay += reel.getRotationConfig().getNextSymbolStartDelay(reel.getAnimatedIndex());
			}
		}
		return res;
	}

	/**
	 * Runs execute on the first run only; done is never reset, so each instance fires once for its
	 * whole life.
	 */
	public static abstract class RunOnce implements Runnable {
		protected boolean done;
		@Override
		public final void run() {
			if (!done) {
				execute();
				done = true;
			}
		}
		public abstract void execute();
	}

	/**
	 * Writes the animated value straight to the symbol's vertical translation.
	 */
	public static class RollTarget extends Animation.Value {
		private CascadeSymbol symbol;
		public RollTarget(CascadeSymbol symbol) {
			this.symbol = symbol;
		}
		@Override
		public void set(float value) {
			symbol.transform().setTy(value);
		}
	}
}
