/*
 * Intro message box that, once shown, writes the current free-spins mode's spins left and
 * formatted win multiplier into its two labels.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

public class FreeSpinsIntro extends CustomMessageBox{

	protected Labeled number;
	protected Labeled multiplier;

	@Override
	protected void init() {
		super.init();
		number = (Labeled)lookup("free_spins.number");
		multiplier = (Labeled)lookup("free_spins.multiplier");
	}

	@Override
	public void show(Runnable onFinish) {
		// The base show runs first; the labels are filled afterwards.
		super.show(onFinish);
		ReelsSpinFeatureMode fsMode = SlotGame.state().getFreeSpinsMode();
		// With no free-spins mode, the labels keep whatever text they had before.
		if (fsMode != null) {
			// Either label may be absent from the layout, so each is null-checked on its own.
			if (number != null) {
				number.setText(String.valueOf(fsMode.getSpinsLeft()));
			}
			if (multiplier != null) {
				multiplier.setText(SlotText.formatMultiplier(fsMode.getWinMultiplier()));
			}
		}
	}
}
