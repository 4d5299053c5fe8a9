/*
 * Treats every display cell as its own reel, numbered row by row. For width 5, index 7 gives y = 7
 * / 5 = 1 and x = 7 % 5 = 2, and getReelIndex maps (2, 1) back to 2 + 5 * 1 = 7.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

public class TVAnticipation extends Anticipation {

    @Override
    public Slot[] getReelSlots(int index) {
        // Width here comes from the engine display, while getReelIndex and getReelsCount use the
        // config width; the two must agree for the round trip to hold.
        int y = index / SlotGame.engine().getDisplay().getWidth();
        int x = index % SlotGame.engine().getDisplay().getWidth();

        return new Slot[] {new Slot(x, y)};
    }

    @Override
    public int getReelIndex(Slot slot) {
        return slot.getX() + SlotGame.config().getDisplayWidth() * slot.getY();
    }

    @Override
    public int getReelsCount() {
        return SlotGame.config().getDisplayWidth() * SlotGame.config().getDisplayHeight();
    }
}
