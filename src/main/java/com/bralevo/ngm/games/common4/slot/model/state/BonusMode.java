/*
 * Holds the state of a picking bonus: a cancelable feature mode that splits each incoming win by
 * whether the mode is active. It keeps one total for wins while the bonus runs and another for
 * wins before it starts. It writes both totals after the base mode state.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

/**
 * Represents picking bonus
 */
public class BonusMode extends SlotMode implements IFeatureMode {

    //  Protected Members

    protected long gameWin;
    /**
     * Bonus win total; it grows only through addWin while the mode is active.
     */
    protected long featureWin;
    protected List<Slot> winSlots;
    protected List<Integer> triggerReels;

    //  Constructor

    public BonusMode() {
        setCancelable(true);
    }

    //  Getters / Setters

    @Override
    public long getFeatureWin() {
        return featureWin;
    }

    @Override
    public void setFeatureWin(long featureWin) {
        this.featureWin = featureWin;
    }

    @Override
    public long getGameWin() {
        return gameWin;
    }

    @Override
    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    @Override
    public void addWin(long lastRoundWin) {
        // GameState.processWin passes every round's win here, so a bonus that is stacked but not
        // yet started collects game wins instead. For example, a 50 win while pending and then a
        // 30 win while active gives gameWin 50 and featureWin 30.
        if (isActive()) {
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
        // The parent fields are written first, and the two win totals are added to the same
        // object.
        super.writeState(state);
        state.put("featureWin", getFeatureWin());
        state.put("gameWin", getGameWin());
    }
}
