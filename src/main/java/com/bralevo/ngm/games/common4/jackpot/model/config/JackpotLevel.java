/*
 * Holds one jackpot level's settings (start value, per-spin delta, coin size, win level and hits
 * to win), which setup reads from that level's config object; the id is assigned separately by the
 * caller. Each key falls back to the current field value, so on a fresh instance an absent key
 * leaves 0.
 */
package com.bralevo.ngm.games.common4.jackpot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

public class JackpotLevel implements Configurable<JMObject<JMNode>> {

    private String id;
    private long startValue;
    /**
     * Value to add to jackpot level when a new spin is spinned
     */
    private long delta;
    /**
     * Usually how much jackpot is increased when jackpot hit is noticed
     */
    private long coinSize;
    /**
     * Compared for exact equality by JackpotConfig.winLevelToJackpot; several levels may share a
     * value, and only the first one found is returned.
     */
    private int winLevel;
    private int hitsToWin;

    @Override
    public void setup(JMObject<JMNode> config) {
        setStartValue(config.getLong("start-value", getStartValue()));
        setDelta(config.getLong("delta", getDelta()));
        setCoinSize(config.getLong("coin-size", getCoinSize()));
        setWinLevel(config.getInt("win-level", getWinLevel()));
        setHitsToWin(config.getInt("hits-to-win", getHitsToWin()));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartValue() {
        return startValue;
    }

    public void setStartValue(long startValue) {
        this.startValue = startValue;
    }

    public long getDelta() {
        return delta;
    }

    public void setDelta(long delta) {
        this.delta = delta;
    }

    public long getCoinSize() {
        return coinSize;
    }

    public void setCoinSize(long coinSize) {
        this.coinSize = coinSize;
    }

    public int getWinLevel() {
        return winLevel;
    }

    public void setWinLevel(int winLevel) {
        this.winLevel = winLevel;
    }

    public int getHitsToWin() {
        return hitsToWin;
    }

    public void setHitsToWin(int hitsToWin) {
        this.hitsToWin = hitsToWin;
    }

}
