package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureWinEvent;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolSound;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.media.SoundPipe;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class FeatureSymbolAnimation extends WinAnimationSection {

	protected List<Rectangle> frames = new ArrayList<>();

	/**
	 * This field hides the base class's nextSection, so inside this class nextSection means this
	 * counter, not the following section.
	 */
	protected DelayedHandler nextSection = new DelayedHandler(1) { // Add 1 for sound.
		@Override
		public void onFinish() {
			finishAnimation();
			runNext();
		}
	};

	protected List<Widget> animations = new ArrayList<>();
	protected List<Slot> hidden = new ArrayList<>();

	protected SoundPipe.Queue soundQueue = new SoundPipe.Queue();

	public FeatureSymbolAnimation(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	public boolean isActive() {
		return SlotGame.state().isBeforeFeature()
				&& SlotGame.state().getCurrentMode() instanceof SlotMode;
	}

	@Override
	public void startAnimation() {
		super.startAnimation();

		switchMsg();

		Project.runLater(new Runnable() {
			@Override
			public void run() {
				winData.getUI().getSymbolAnimator().stop();
			}
		});

		List<Slot> slots = getAnimatedSlots();
		if (isFramed()) {
			showFrames(slots);
		}
		prepareAnimations(slots);
		startAnimations();
	}

	protected void prepareAnimations(List<Slot> slots) {
		// A null list (no win slots and no feature symbol) or an empty one leaves animations
		// empty, so startAnimations runs over an empty list.
		if (slots == null || slots.isEmpty()) {
			return;
		}
		for (Slot slot : slots) {
			int uiId = SlotGame.engine().getDisplay().getSymbolUIId(slot);
			SymbolAnimations.Entry entry = getSymbolAnimation(uiId);
			if (entry != null) {
				Widget animation = winData.getUI().getSymbolAnimator().getSymbolAnimation(uiId, entry);
				SymbolAnimations.Entry config = winData.getUI().getSymbolAnimator().getConfig(animation, entry);
				winData.getUI().getSymbolAnimator().addToScene(animation, slot, config.isFront());
				animations.add(animation);
				// Slots whose animation config needs the static symbol hidden are collected. They
				// are hidden in onStart and shown again in finishAnimation.
				if (winData.isNeedHideSymbol(config)) {
					hidden.add(slot);
				}
			}
		}
	}

	protected void startAnimations() {
		// The cast relies on the current mode being a SlotMode, which isActive checks.
		final boolean isAutostart = ((SlotMode) SlotGame.state().getCurrentMode()).isAutoStart();
		SymbolAnimator.startAnimations(animations, new AnimationHandler() {
			@Override
			public void onStart() {
				winData.getUI().getReelsController().hideSymbols(hidden);
			}

			@Override
			public void onEnd() {
				// In modes without auto-start, the end of the animations does not count toward
				// completion. The animated check ignores an onEnd that arrives after the section
				// has finished.
				if (isAutostart && animated) {
					nextSection.run();
				}
			}
		});
	}

	/**
	 * Plays the feature symbol sound, or moves on when the current mode has none.
	 */
	public void playSound() {
		GameMode mode = SlotGame.state().getCurrentMode();
		if (mode instanceof SlotMode) {
			Integer symbolId = ((SlotMode) mode).getFeature().getSymbol();
			if (symbolId != null) {
				SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
				if (symbolSound != null) {
					// The ambient sound pool is stopped only when there is a feature sound or a
					// loop sound to play.
					if (symbolSound.getFeatureSound() != null || symbolSound.getLoopSound() != null) {
						SlotSound.Ambient.stopPool();
					}
					playSound(symbolSound);
					return;
				}
			}
		}
		// If any link is missing (not a SlotMode, no feature symbol, or no symbol sound), the
		// sound step counts as done straight away.
		nextSection.run();
	}

	/**
	 * Plays the feature sound, then starts its loop sound if there is one.
	 */
	protected void playSound(final SymbolSound symbolSound) {
		SoundHandler<Sound> onSoundEnd = new SoundHandler<Sound>() {
			@Override
			public void onComplete(Sound data) {
				// The loop starts only while the section is still animated. Continue-loop sounds
				// loop directly; the others loop through soundQueue, which finishAnimation resets.
				nextSection.run();
				if (animated && symbolSound.getLoopSound() != null) {
					if (symbolSound.isContinueLoop()) {
						symbolSound.getLoopSound().loop();
					} else {
						soundQueue.loop(symbolSound.getLoopSound());
					}
				}
			}
		};
		if (symbolSound.getFeatureSound() != null) {
			soundQueue.play(symbolSound.getFeatureSound(), 1, onSoundEnd);
		} else {
			// With no feature sound, the completion handler runs at once with null data.
			onSoundEnd.onComplete(null);
		}
	}

	protected void showFrames(List<Slot> slots) {
		if (slots == null || slots.isEmpty()) {
			return;
		}
		// Clearing first keeps repeated calls from piling up frames. Each slot gets one rectangle
		// at its x, y position.
		frames.clear();
		for (Slot slot : slots) {
			frames.add(new Rectangle(slot.getX(), slot.getY()));
		}
		Line line = winData.getUI().getLinesController().getLine(0);
		if (line != null) {
			line.setFrames(frames);
			line.setVisible(true);
		}
	}

	protected SymbolAnimations.Entry getSymbolAnimation(Integer uiId) {
		// Before more free spins, the EXTRA_FEATURE animation takes priority. The code falls back
		// to FEATURE when the symbol has no EXTRA_FEATURE entry.
		if (SlotGame.state().isBeforeMoreFreeSpins()) {
			SymbolAnimations.Entry entry = ((SymbolAnimations) SlotGame.config().getSymbolAnimations().get(uiId))
					.get(SymbolAnimations.Type.EXTRA_FEATURE);

			if (entry != null) {
				return entry;
			}
		}
		return ((SymbolAnimations) SlotGame.config().getSymbolAnimations().get(uiId))
				.get(SymbolAnimations.Type.FEATURE);
	}

	protected List<Slot> getAnimatedSlots() {
		SlotMode mode = (SlotMode) SlotGame.state().getCurrentMode();
		// Modes that implement IFeatureMode and supply win slots use those slots. Otherwise every
		// slot showing the feature symbol is animated, and the method returns null when there is
		// no feature symbol.
		if (mode instanceof IFeatureMode) {
			IFeatureMode featureMode = (IFeatureMode) mode;
			if (featureMode.getWinSlots() != null) {
				return featureMode.getWinSlots();
			}
		}
		if (mode.getFeature().getSymbol() != null) {
			return SlotGame.engine().getDisplay().getSlotsOf(mode.getFeature().getSymbol());
		}
		return null;
	}

	protected void switchMsg() {
		Events.fire(new FeatureWinEvent());
	}

	public boolean isFramed() {
		return !SlotGame.config().getAnimationsConfig().isSymbolFrameDisabled();
	}

	@Override
	protected void finishAnimation() {
		super.finishAnimation();
		soundQueue.reset();
		// Resetting the counter lets a later start need its runs again.
		nextSection.reset();
		winData.getUI().getLinesController().clear();
		SymbolAnimator.stopAnimations(animations);
		for (Widget animation : animations) {
			animation.removeFromParent();
		}
		animations.clear();
		winData.getUI().getReelsController().showSymbols(hidden);
		hidden.clear();
	}

	@Override
	public void stop() {
		// On stop, a continue-loop sound that is not playing is started, so its loop carries on
		// after the section stops.
		if (isActive()) {
			Integer symbolId = ((SlotMode) SlotGame.state().getCurrentMode()).getFeature().getSymbol();
			if (symbolId != null) {
				SymbolSound symbolSound = SlotGame.soundResolver().getSymbolSound(symbolId);
				if (symbolSound != null) {
					if (symbolSound.isContinueLoop() && symbolSound.getLoopSound() != null
							&& !symbolSound.getLoopSound().isPlaying()) {
						symbolSound.getLoopSound().loop();
					}
				}
			}
		}
		super.stop();
	}
}
