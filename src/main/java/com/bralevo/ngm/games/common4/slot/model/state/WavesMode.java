package com.bralevo.ngm.games.common4.slot.model.state;

public class WavesMode extends ReelsSpinFeatureMode {

    /**
     * Pending win range, applied to {@link #totalWinRange} on the next update
     */
    protected int tempWinRange;
    protected int totalWinRange;

    //  Overridden

    @Override
    public void update() {
        super.update();
        // A range set during a round takes effect only after the next spin is counted.
        totalWinRange = tempWinRange;
    }

    /**
     * Always adds the win to the feature win, whether active or not.
     *
     * @param lastRoundWin win of the round
     */
    @Override
    public void addWin(long lastRoundWin) {
        this.lastRoundWin = lastRoundWin;
        // Unlike the parent, gameWin is never increased here.
        this.featureWin += lastRoundWin;
    }

    public int getTotalWinRange() {
        return totalWinRange;
    }

    public void setTotalWinRange(int winRange) {
        this.tempWinRange = winRange;
    }
}
