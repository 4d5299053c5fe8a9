/*
 * Wraps the server's GameLimitsInfo, which initialize sets and clear drops; the bet getters and
 * setters delegate to it, so they need initialize first. Coin sizes set locally take precedence
 * over those in the wrapped info.
 */
package com.bralevo.ngm.games.common.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameLimits {

    protected GameLimitsInfo base;

    protected List<Long> coinSizes;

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
        // A null local list falls back to the server's list; an empty local list is returned as
        // is.
        return coinSizes == null ? get().getCoinSizes() : coinSizes;
    }

    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }


    public long getMinBet() {
        return get().getMinBet();
    }

    public List<Long> getMinLimits() {
        // Returns a single-element mutable list, e.g. a min bet of 10 gives [10].
        return new ArrayList<Long>(Arrays.asList(getMinBet()));
    }

    public List<Long> getMaxLimits() {
        return new ArrayList<Long>(Arrays.asList(getMaxBet()));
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

}
