/*
 * Autoplay mode that starts active and cancelable and counts spins down; a negative spin count
 * means playing until a feature instead.
 */
package com.bralevo.ngm.games.common.slot.model.state;

public class AutoPlayMode extends CompletableMode {

    private int spinsLeft;
    private boolean untilFeature;

    public AutoPlayMode(int spins) {
        setActive(true);
        setCancelable(true);
        spinsLeft = spins;
        // With a negative count update never decrements, so isComplete stays false until cancel
        // sets the count to 0.
        untilFeature = spins < 0;
    }

    public int getSpinsLeft() {
        return spinsLeft;
    }

    public void setSpinsLeft(int spins) {
        spinsLeft = spins;
    }

    public boolean isUntilFeature() {
        return untilFeature;
    }

    public boolean isComplete() {
        // Only exactly zero counts as complete; a mode built with 0 spins is complete at once.
        return spinsLeft == 0;
    }

    public void update() {
        if(!untilFeature) {
            spinsLeft--;
        }
    }

    public void cancel() {
        setSpinsLeft(0);
    }
}
