/*
 * Login result with a token, two pairs of min and max bet limits as longs, and a list of coin
 * sizes, exposed through plain getters and setters.
 */
package com.bralevo.casino.common.types.gts.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GtsLoginInfo implements IInfo {

    private String token;
    /**
     * Like the other long limits, this is 0 until set, and nothing here checks that a min stays at
     * or below its max.
     */
    private long minBet;
    private long maxBet;
    private long minPosBet;
    private long maxPosBet;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to the list show through.
     */
    private List<Integer> coinSizes;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getMinBet() {
        return minBet;
    }

    public void setMinBet(long minBet) {
        this.minBet = minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(long maxBet) {
        this.maxBet = maxBet;
    }

    public long getMinPosBet() {
        return minPosBet;
    }

    public void setMinPosBet(long minPosBet) {
        this.minPosBet = minPosBet;
    }

    public long getMaxPosBet() {
        return maxPosBet;
    }

    public void setMaxPosBet(long maxPosBet) {
        this.maxPosBet = maxPosBet;
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    @Override
    public String toString() {
        // Unlike GtsAuthenticateInfo, this prints the token in full, and a null token or coin list
        // prints as null.
        return "GtsLoginInfo [token=" + token + ", minBet=" + minBet + ", maxBet=" + maxBet
                + ", minPosBet=" + minPosBet + ", maxPosBet=" + maxPosBet + ", coinSizes=" + coinSizes + "]";
    }
}
