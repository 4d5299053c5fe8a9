/*
 * Anticipation that treats each display cell, numbered row by row, as its own reel.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class TVAnticipation extends Anticipation {

	@Override
	public Slot[] getReelSlots(int reelIndex) {
		// With width 5, reel 7 maps to row 1, column 2, and getReelIndex maps it back to 2 + 5 * 1
		// = 7; this round trip needs the engine's display width to match the configured width.
		int y = reelIndex / SlotGame.engine().getDisplay().getWidth();
		int x = reelIndex % SlotGame.engine().getDisplay().getWidth();
		return new Slot[] { new Slot(x, y) };
	}

	@Override
	public int getReelIndex(Slot slot) {
		return slot.getX() + SlotGame.config().getDisplayWidth() * slot.getY();
	}

	@Override
	public int initReelsCount() {
		return SlotGame.config().getDisplayWidth() * SlotGame.config().getDisplayHeight();
	}

}
