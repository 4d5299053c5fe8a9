package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public class ReelsSpinFeatureMode extends ReelsSpinMode implements IFeatureMode {

    /**
     * result of accumulate by {@link #addWin(long)}
     */
    protected long featureWin;
    /**
     * accumulated by {@link #addWin(long)} while the mode is not active
     */
    protected long gameWin;
    protected List<Slot> winSlots;
    protected List<Integer> triggerReels;

    /**
     * Win of the last round added while the mode is active
     */
    protected long lastRoundWin;

    public ReelsSpinFeatureMode() {
        setCancelable(true);
    }

    //  Getters / Setters

    public void addSpins(int spins) {
        // An endless mode (-1) becomes finite after adding spins; for example -1 + 5 gives 4.
        this.spinsLeft += spins;
    }

    public long getLastRoundWin() {
        return lastRoundWin;
    }

    public void setLastRoundWin(long lastRoundWin) {
        this.lastRoundWin = lastRoundWin;
    }

    @Override
    public long getFeatureWin() {
        return featureWin;
    }

    @Override
    public void setFeatureWin(long featureWin) {
        this.featureWin = featureWin;
        // Resetting the total also clears the last round, keeping getPreviousWin() at the new
        // total.
        this.lastRoundWin = 0;
    }

    public long getPreviousWin() {
        // Feature total before the last round, for example 500 - 120 gives 380.
        return getFeatureWin() - getLastRoundWin();
    }

    @Override
    public long getGameWin() {
        return gameWin;
    }

    @Override
    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    /**
     * Adds the win to the feature win while active, otherwise to the game win.
     *
     * @param lastRoundWin win of the round
     */
    @Override
    public void addWin(long lastRoundWin) {
        if (this.isActive()) {
            // Only the latest round is kept, overwriting the previous one.
            this.lastRoundWin = lastRoundWin;
            this.featureWin += lastRoundWin;
        }
        else {
            this.gameWin += lastRoundWin;
        }
    }

    @Override
    public List<Slot> getWinSlots() {
        return winSlots;
    }

    @Override
    public void setWinSlots(List<Slot> winSlots) {
        this.winSlots = winSlots;
    }

    @Override
    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    @Override
    public void setTriggerReels(List<Integer> triggerReels) {
        this.triggerReels = triggerReels;
    }

    //  Output

    @Override
    public void writeState(JMObject<JMNode> state) {
        super.writeState(state);
        state.put("lastRoundWin", getLastRoundWin());
        state.put("featureWin", getFeatureWin());
        state.put("gameWin", getGameWin());
    }
}
