/*
 * Plays every prepared win animation together in a loop while the reel symbols under them are
 * hidden where their entry asks for it; finishing stops and hides the widgets and shows those
 * symbols again. It runs only when animating all symbols is configured, there is at least one win
 * animation, and turbo is off or the win is big.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class AllSymbolsAnimation extends WinAnimationSection {

	protected List<Slot> hidden;

	public AllSymbolsAnimation(IWinAnimatorData winData) {
		super(winData);
	}

	@Override
	public boolean isActive() {
		return SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()
				&& winData.getWinAnimations().size() > 0
				&& (!SlotGame.settings().isTurbo() || winData.isBigWin());
	}

	@Override
	public void startAnimation() {
		super.startAnimation();

		for (Widget animWidget : winData.getWinAnimations().values()) {
			animWidget.setVisible(true);
			animWidget.repeatAnimation();
		}
		hidden = winData.getHiddenSlots(winData.getWinAnimations());
		winData.getUI().getReelsController().hideSymbols(hidden);
	}

	@Override
	protected void finishAnimation() {
		for (Widget animWidget : winData.getWinAnimations().values()) {
			animWidget.stopAnimation();
			animWidget.setVisible(false);
		}

		// hidden is null when finish runs without a prior start, or a second time.
		if (hidden != null) {
			winData.getUI().getReelsController().showSymbols(hidden);
			hidden = null;
		}

		super.finishAnimation();
	}
}
