/*
 * Feature symbol animation for the configured bonus symbol, active only while the game state is
 * before a bonus; its message switch toggles the bonus-win message and hides the win panel.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;

public class BonusSymbolsAnimation extends FeatureSymbolAnimation {

	public BonusSymbolsAnimation(IWinAnimatorData winData) {
		super(winData, SlotGame.config().getBonusSymbolId());
	}

	@Override
	public boolean isActive() {
		return SlotGame.state().isBeforeBonus()
				&& super.isActive();
	}

	@Override
	protected void switchMsg() {
		winData.getUI().getMessages().toggle(MessagePanel.Message.WIN_BONUS);
		winData.getUI().getWinPanel().hide();
	}
}
