/*
 * Feature mode that counts spins and accumulates wins. While active, each win becomes the last
 * round win and is added to the feature total; while inactive, wins go to a separate game total.
 * update consumes one spin and counts it as played, isComplete turns true once spins reach zero or
 * below, and cancel zeros the remaining spins. writeState records all these counters.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class CompletableFeatureMode extends CompletableMode {

    protected int spinsLeft;

    protected long lastRoundWin;
    protected long featureWin;
    protected long gameWin;

    protected int spinsPlayed;

    /**
     * Reels that triggered the feature; FSBonusMode passes null here.
     */
    protected List<Integer> triggerReels;

    public CompletableFeatureMode(int spins, List<Integer> triggerReels) {
        this.spinsLeft = spins;
        this.triggerReels = triggerReels;
    }

    public long getLastRoundWin() {
        return lastRoundWin;
    }

    public void setLastRoundWin(long win) {
        lastRoundWin = win;
    }

    public long getFeatureWin() {
        return featureWin;
    }

    /**
     * Sets the feature win manually and resets the last round win.
     * @param win total feature win
     */
    public void setFeatureWin(long win) {
        featureWin = win;
        lastRoundWin = 0;
    }

    public long getPreviousWin() {
        // Win before the latest round: a featureWin of 150 with a lastRoundWin of 40 gives 110.
        return getFeatureWin() - getLastRoundWin();
    }

    public long getGameWin() {
        return gameWin;
    }

    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    public void addWin(long win) {
        // GameState credits a mode that is pushed but not yet started, so the win of the
        // triggering spin lands in gameWin rather than featureWin.
        if(isActive()) {
            lastRoundWin = win;
            featureWin += lastRoundWin;
        } else {
            gameWin += win;
        }
    }

    public int getSpinsLeft() {
        return spinsLeft;
    }

    public void setSpinsLeft(int spins) {
        spinsLeft = spins;
    }

    public int getSpinsPlayed() {
        return spinsPlayed;
    }

    public void setSpinsPlayed(int spinsPlayed) {
        this.spinsPlayed = spinsPlayed;
    }

    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    public void setTriggerReels(List<Integer> triggerReels) {
        this.triggerReels = triggerReels;
    }

    public boolean isComplete() {
        // Using <= keeps the mode complete even if update runs again after zero and drives
        // spinsLeft negative.
        return spinsLeft <= 0;
    }

    public void update() {
        spinsLeft--;
        spinsPlayed++;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Zeroing the spins makes isComplete true right away.
        setSpinsLeft(0);
    }

    public void writeState(JMObject<JMNode> data) {
        super.writeState(data);
        data.put("lastRoundWin", getLastRoundWin());
        data.put("featureWin", getFeatureWin());
        data.put("gameWin", getGameWin());
        data.put("spinsLeft", getSpinsLeft());
        data.put("spinsPlayed", getSpinsPlayed());
    }
}
