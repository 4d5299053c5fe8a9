/*
 * Message box that, once shown, writes the current free-spins mode's count of extra spins into its
 * number label.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class MoreFreeSpinsIntro extends CustomMessageBox {

	protected Labeled number;

	@Override
	protected void init() {
		super.init();
		number = (Labeled)lookup("more_free_spins.number");
	}

	@Override
	public void show(Runnable onFinish) {
		super.show(onFinish);
		FreeSpinsMode fsMode = SlotGame.state().getFreeSpinsMode();
		// Without a free-spins mode, or without the label in the layout, the text is left
		// unchanged.
		if (fsMode != null) {
			if (number != null) {
				number.setText(String.valueOf(fsMode.getMoreFreeSpins()));
			}
		}
	}
}
