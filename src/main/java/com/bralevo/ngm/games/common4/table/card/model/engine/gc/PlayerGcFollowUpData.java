/*
 * Groups the golden chip follow-up data of a player's main and split bet places, both held as
 * plain references that stay null until set.
 */
package com.bralevo.ngm.games.common4.table.card.model.engine.gc;

public class PlayerGcFollowUpData {
    protected BetPlaceGcFollowUpData main;
    protected BetPlaceGcFollowUpData split;

    public BetPlaceGcFollowUpData getMain() {
        return main;
    }

    public void setMain(BetPlaceGcFollowUpData main) {
        this.main = main;
    }

    public BetPlaceGcFollowUpData getSplit() {
        return split;
    }

    public void setSplit(BetPlaceGcFollowUpData split) {
        this.split = split;
    }
}
