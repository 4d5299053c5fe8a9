/*
 * Extends Feature with options for a run of spins: auto-spin, reel-set and reel-config names, win
 * accumulation, spin counts, a win multiplier, reel restoring, and free and single-game flags.
 * setup lets Feature read its own part first. It then applies each hyphenated key only when
 * present, so absent keys keep their current values. On a fresh object autoSpin, restoreReels,
 * free and singleGameFeature start true, winMultiplier starts at 1 and spinsCount at -1.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class ReelsSpinFeature extends Feature {

    private boolean autoSpin = true;
    /**
     * reelsSet and reelsConfig hold names read as plain strings and stay null until their keys are
     * present.
     */
    private String reelsSet;
    private String reelsConfig;
    private boolean cumulativeWin;
    private boolean keepLastWin;
    /**
     * Starts at -1 and keeps that value unless spins-count is present; nothing in this class
     * treats -1 specially.
     */
    private int spinsCount = -1;
    private int moreSpinsCount;
    /**
     * Stays 1 unless win-multiplier is present.
     */
    private float winMultiplier = 1;
    private boolean restoreReels = true;
    private boolean free = true;
    private boolean singleGameFeature = true;

    @Override
    public void setup(JMObject<JMNode> config) {
        super.setup(config);
        // The getters without a default argument are called only after contains confirms the key,
        // so an absent key never reaches them.
        if (config.contains("auto-spin")) {
            setAutoSpin(config.getBoolean("auto-spin"));
        }
        if (config.contains("reels-set")) {
            setReelsSet(config.getString("reels-set"));
        }
        if (config.contains("reels-config")) {
            setReelsConfig(config.getString("reels-config"));
        }
        if (config.contains("cumulative-win")) {
            setCumulativeWin(config.getBoolean("cumulative-win"));
        }
        if (config.contains("keep-last-win")) {
            setKeepLastWin(config.getBoolean("keep-last-win"));
        }
        if (config.contains("spins-count")) {
            setSpinsCount(config.getInt("spins-count"));
        }
        if (config.contains("more-spins-count")) {
            setMoreSpinsCount(config.getInt("more-spins-count"));
        }
        if (config.contains("win-multiplier")) {
            setWinMultiplier(config.getFloat("win-multiplier"));
        }
        if (config.contains("restore-reels")) {
            setRestoreReels(config.getBoolean("restore-reels"));
        }
        if (config.contains("free")) {
            setFree(config.getBoolean("free"));
        }
        if (config.contains("single-game-feature")) {
            setSingleGameFeature(config.getBoolean("single-game-feature"));
        }
    }

    public boolean isAutoSpin() {
        return autoSpin;
    }

    public void setAutoSpin(boolean autoSpin) {
        this.autoSpin = autoSpin;
    }

    public String getReelsSet() {
        return reelsSet;
    }

    public void setReelsSet(String reelsSet) {
        this.reelsSet = reelsSet;
    }

    public String getReelsConfig() {
        return reelsConfig;
    }

    public void setReelsConfig(String reelsConfig) {
        this.reelsConfig = reelsConfig;
    }

    public boolean isCumulativeWin() {
        return cumulativeWin;
    }

    public void setCumulativeWin(boolean cumulativeWin) {
        this.cumulativeWin = cumulativeWin;
    }

    public boolean isKeepLastWin() {
        return keepLastWin;
    }

    public void setKeepLastWin(boolean keepLastWin) {
        this.keepLastWin = keepLastWin;
    }

    public int getSpinsCount() {
        return spinsCount;
    }

    public void setSpinsCount(int spinsCount) {
        this.spinsCount = spinsCount;
    }

    public int getMoreSpinsCount() {
        return moreSpinsCount;
    }

    public void setMoreSpinsCount(int moreSpinsCount) {
        this.moreSpinsCount = moreSpinsCount;
    }

    public float getWinMultiplier() {
        return winMultiplier;
    }

    public void setWinMultiplier(float winMultiplier) {
        this.winMultiplier = winMultiplier;
    }

    public boolean isRestoreReels() {
        return restoreReels;
    }

    public void setRestoreReels(boolean restoreReels) {
        this.restoreReels = restoreReels;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isSingleGameFeature() {
        return singleGameFeature;
    }

    public void setSingleGameFeature(boolean singleGameFeature) {
        this.singleGameFeature = singleGameFeature;
    }
}
