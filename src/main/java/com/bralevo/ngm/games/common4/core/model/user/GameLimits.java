/*
 * Wraps the GameLimitsInfo given to initialize; bet getters and setters read and write that object
 * directly, so initialize must come first, while coin sizes may be overridden locally.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Parsed game limits and console defaults
 */
public class GameLimits {

    protected GameLimitsInfo base;
    protected List<Long> coinSizes;

    public GameLimits() {
    }

    public void initialize(GameLimitsInfo base) {
        this.base = base;
    }

    public boolean isInitialized() {
        return base != null;
    }

    public GameLimitsInfo get() {
        return base;
    }

    public void clear() {
        base = null;
    }

    public List<Long> getCoinSizes() {
        // A non-null override from setCoinSizes wins, and clear leaves that override in place.
        return coinSizes == null ? get().getCoinSizes() : coinSizes;
    }
    
    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }
    
    public long getMinBet() {
        return get().getMinBet();
    }

    public void setMinBet(long minBet) {
        get().setMinBet(minBet);
    }
    
    public long getMaxBet() {
        return get().getMaxBet();
    }

    public void setMaxBet(long maxBet) {
        get().setMaxBet(maxBet);
    }
    
    public List<Long> getMinLimits() {
        // Builds a new one-element list on each call, so callers may change it without touching
        // the limits.
        return new ArrayList<Long>(Arrays.asList(getMinBet()));
    }
    
    public List<Long> getMaxLimits() {
        return new ArrayList<Long>(Arrays.asList(getMaxBet()));
    }

}
