/*
 * Plays the free-games trigger animation on scatter-symbol slots when the state is before free
 * spins or before more free spins. It uses the free-spins sound and fades the "ambient" audio pool
 * first. The message panel shows either the more-free-games or the free-games message, depending
 * on which of the two states holds.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.media.AudioPool;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;

public class SpartaFreeSpinsSymbolsAnimation extends SpartaFeatureSymbolAnimator {

	public SpartaFreeSpinsSymbolsAnimation(IWinAnimatorData winData) {
		super(winData, SlotGame.config().getScatterSymbolId());
	}

	@Override
	public boolean isActive() {
		return (winData.getGameState().isBeforeFreeSpins() || winData.getGameState().isBeforeMoreFreeSpins()) && super.isActive();
	}

	@Override
	protected void switchMsg() {
		winData.getUI().getMessages().toggle(winData.getGameState().isBeforeMoreFreeSpins()
				? MessagePanel.Message.WIN_MORE_FREE_GAMES
				: MessagePanel.Message.WIN_FREE_GAMES
		);
		winData.getUI().getWinPanel().hide();
	}

	@Override
	protected String getAnimationId() {
		// The cast requires SlotGame.config() to be a SpartaGameConfiguration; the animation id
		// comes from its tween keys.
		return ((SpartaGameConfiguration) SlotGame.config()).getTweenKeys().getFreeGamesTrigger();
	}

	@Override
	protected Sound getSound() {
		return SpartaSound.FreeSpins;
	}

	@Override
	protected AudioPool getAmbientSoundPool() {
		return Audio.getPool("ambient");
	}

	@Override
	public void startAnimation() {
		super.startAnimation();
		// Only for more free spins does this section close itself once the base animation ends. In
		// the first-trigger case this method leaves it open.
		if (SlotGame.state().isBeforeMoreFreeSpins()) {
			if (baseAnimation == null) {
				finishAnimation();
				runNext();
			} else {
				baseAnimation.setAnimationHandler(new AnimationHandler() {
					@Override
					public void onEnd() {
						// Acts only while the section still reports animating, so an end that
						// arrives after the section stopped does nothing.
						if (isAnimating()) {
							finishAnimation();
							runNext();
						}
					}
				});
			}
		}
	}
}
