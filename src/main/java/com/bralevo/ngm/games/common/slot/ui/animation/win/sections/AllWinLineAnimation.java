/*
 * Shows all wins of one type together, using AllWinsAnimation but ignoring wins of other types;
 * the default type is WAY for all-ways math and LINE otherwise.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;

public class AllWinLineAnimation extends AllWinsAnimation {

	private RoundWin.Type winType;

	public AllWinLineAnimation(IWinAnimatorData winData, RoundWin.Type type) {
		super(winData);
		winType = type;
	}

	public AllWinLineAnimation(IWinAnimatorData winData) {
		this(winData, SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS
				? RoundWin.Type.WAY : RoundWin.Type.LINE);
	}

	@Override
	public boolean isActive() {

		boolean isActive = false;

		if (!SlotGame.settings().isTurbo() || winData.isBigWin()) {
			int lineCount = 0;
			for (RoundWin roundWin : winData.getSpinResult().getRoundWins()) {

				if (roundWin.getType() == winType) {
					lineCount++;

					// Active only with at least two wins of the type, e.g. two line wins start it
					// while a single one does not; turbo without a big win turns it off.
					if (lineCount > 1) {
						isActive = true;
						break;
					}
				}
			}
		}

		return isActive;
	}

	@Override
	protected void processWin(RoundWin win) {
		if (win.getType() == winType) {
			super.processWin(win);
		}
	}

	@Override
	protected void highlightSymbols(RoundWin win) {
		// Highlighting is skipped when the all-symbols option is on, the same flag that enables
		// AllSymbolsAnimation.
		if (!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
			super.highlightSymbols(win);
		}
	}
}
