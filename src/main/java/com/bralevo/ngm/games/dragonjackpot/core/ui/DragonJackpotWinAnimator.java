/*
 * Builds the standard win animations and then, when the config reports jackpot support, replaces
 * the jackpot section with a MarvelJackpotAnimation on the same win data.
 */
package com.bralevo.ngm.games.dragonjackpot.core.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.sections.MarvelJackpotAnimation;

public class DragonJackpotWinAnimator extends WinAnimator {

	public DragonJackpotWinAnimator(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	protected void createAnimations() {
		super.createAnimations();
		if (GameContext.config().isJackpotSupported()){
			jackpot = new MarvelJackpotAnimation(winData);
		}
	}

}
