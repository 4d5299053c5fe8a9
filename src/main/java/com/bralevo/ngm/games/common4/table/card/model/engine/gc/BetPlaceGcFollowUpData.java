/*
 * Holds two golden chip lists for a bet place, one for the initial bet and one for a double down,
 * each null until set.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.gc;

import com.bralevo.ngm.games.common4.table.model.chips.GoldenChipsList;

public class BetPlaceGcFollowUpData {
    protected GoldenChipsList initial;
    protected GoldenChipsList doubleDown;

    public GoldenChipsList getInitial() {
        return initial;
    }

    public void setInitial(GoldenChipsList initial) {
        this.initial = initial;
    }

    public GoldenChipsList getDoubleDown() {
        return doubleDown;
    }

    public void setDoubleDown(GoldenChipsList doubleDown) {
        this.doubleDown = doubleDown;
    }
}
