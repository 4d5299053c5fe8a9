/*
 * Carries free-game counters, a multiplier and the amount won so far; the values are only stored
 * and printed, with no checks between them.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.components;

import com.bralevo.core.common.types.api.IData;

public class SetFreegameModeComponent implements IData{

    /**
     * Nothing ties remaining to total: remaining=3 with total=10 prints as given, and a remaining
     * above total is also accepted unchanged.
     */
    private Integer remaining;

    private Integer total;

    private Integer multiplier;

    /**
     * A Long, while the counters and the multiplier are Integer, so this amount can exceed the int
     * range.
     */
    private Long wonSoFar;

    public Integer getRemaining() {
        return remaining;
    }

    public void setRemaining(Integer remaining) {
        this.remaining = remaining;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(Integer multiplier) {
        this.multiplier = multiplier;
    }

    public Long getWonSoFar() {
        return wonSoFar;
    }

    public void setWonSoFar(Long wonSoFar) {
        this.wonSoFar = wonSoFar;
    }

    @Override
    public String toString() {
        return "SetFreegameModeComponent{" +
                "remaining=" + remaining +
                ", total=" + total +
                ", multiplier=" + multiplier +
                ", wonSoFar=" + wonSoFar +
                '}';
    }
}
