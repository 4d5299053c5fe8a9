/*
 * Holds reel-spin mode counters. Assigning a feature sets the number of spins left from the
 * feature's spin count. update lowers the spins left by one and raises the spins played, and
 * isCompleted reports when no spins remain. A value of -1 for spins left marks an endless mode
 * that is never completed. The win multiplier comes from the feature unless an override is set.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;

public class ReelsSpinMode extends SlotMode {

    protected int spinsLeft;
    protected int spinsPlayed;

    /**
     * Overrides the feature's win multiplier when set.
     * Null means the feature's win multiplier is used.
     */
    protected Float winMultiplier;

    //  Getters / Setters

    public int getSpinsLeft() {
        return spinsLeft;
    }

    public void setSpinsLeft(int spinsLeft) {
        this.spinsLeft = spinsLeft;
    }

    public int getSpinsPlayed() {
        return spinsPlayed;
    }

    public void setSpinsPlayed(int spinsPlayed) {
        this.spinsPlayed = spinsPlayed;
    }

    /**
     * The value -1 is the only endless marker. update leaves it unchanged, so isCompleted stays
     * false.
     */
    public boolean isEndless() {
        return spinsLeft == -1;
    }

    /**
     * This is true only at exactly zero, so a count pushed below zero by setSpinsLeft would never
     * complete.
     */
    public boolean isCompleted() {
        return (this.spinsLeft == 0);
    }

    /**
     * For example, 3 spins left and 2 played become 2 left and 3 played. An endless mode goes from
     * -1 and 5 played to -1 and 6 played.
     */
    public void update() {
        if (!isEndless()) {
            this.spinsLeft -= 1;
        }
        this.spinsPlayed += 1;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Setting zero marks the mode completed, so GameState.isFeatureFinished treats an active
        // cancelled mode as finished.
        setSpinsLeft(0);
    }

    //  Overridden

    @Override
    public ReelsSpinFeature getFeature() {
        return (ReelsSpinFeature) super.getFeature();
    }

    @Override
    public void setFeature(Feature feature) {
        super.setFeature(feature);
        // Assigning a feature again resets spinsLeft to that feature's count and discards any
        // remaining or added spins. The count comes from getFeature, so a feature that is not a
        // ReelsSpinFeature fails the cast.
        setSpinsLeft(getFeature().getSpinsCount());
    }

    public boolean isAutoSpin() {
        return getFeature().isAutoSpin();
    }

    public float getWinMultiplier() {
        // A null override falls back to the feature's multiplier. For example, an override of 2.0
        // wins over a feature value of 1.0.
        return winMultiplier != null ? winMultiplier : getFeature().getWinMultiplier();
    }

    public void setWinMultiplier(Float winMultiplier) {
        this.winMultiplier = winMultiplier;
    }

    //  Output

    @Override
    public void writeState(JMObject<JMNode> state) {
        super.writeState(state);
        state.put("spinsLeft", getSpinsLeft());
        state.put("spinsPlayed", getSpinsPlayed());
        state.put("winMultiplier", getWinMultiplier());
    }
}
