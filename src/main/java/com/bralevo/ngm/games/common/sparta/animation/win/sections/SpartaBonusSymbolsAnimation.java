/*
 * Plays the bonus-trigger animation on every slot showing the configured bonus symbol, but only
 * while the state is before bonus. On start it swaps the message panel to the bonus-win message
 * and hides the win panel.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;

public class SpartaBonusSymbolsAnimation extends SpartaFeatureSymbolAnimator {

	public SpartaBonusSymbolsAnimation(IWinAnimatorData winData) {
		super(winData, SlotGame.config().getBonusSymbolId());
	}

	@Override
	public boolean isActive() {
		// The inherited check only requires a configured bonus symbol id, not a payout.
		return SlotGame.state().isBeforeBonus() && super.isActive();
	}

	@Override
	protected void switchMsg() {
		winData.getUI().getMessages().toggle(MessagePanel.Message.WIN_BONUS);
		winData.getUI().getWinPanel().hide();
	}

	@Override
	protected String getAnimationId() {
		return "bonus_trigger";
	}

}
