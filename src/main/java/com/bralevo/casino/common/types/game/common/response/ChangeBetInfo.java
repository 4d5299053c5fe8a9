/*
 * Adds four bet-change fields to AbstractCasinoGameInfo: a bet as a Long, a reelset number, and
 * two integer lists of reel stops and walker positions. It is a plain holder and computes nothing
 * from these values.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

import java.util.List;

public class ChangeBetInfo extends AbstractCasinoGameInfo {

    private Long bet;
    private Integer reelset;
    /**
     * Both lists are stored and returned by reference, so a caller that changes a returned list
     * changes this object's state too.
     */
    private List<Integer> reelstops;
    private List<Integer> walkersPositions;

    public Long getBet() {
        return bet;
    }

    public void setBet(Long bet) {
        this.bet = bet;
    }

    public List<Integer> getWalkersPositions() {
        return walkersPositions;
    }

    public void setWalkersPositions(List<Integer> walkersPositions) {
        this.walkersPositions = walkersPositions;
    }

    public Integer getReelset() {
        return reelset;
    }

    public void setReelset(Integer reelset) {
        this.reelset = reelset;
    }

    public List<Integer> getReelstops() {
        return reelstops;
    }

    public void setReelstops(List<Integer> reelstops) {
        this.reelstops = reelstops;
    }

    @Override
    public String toString() {
        // Prints only the four fields declared in this class and leaves out the inherited fields
        // of AbstractCasinoGameInfo.
        return "ChangeBetInfo{" +
                "bet=" + bet +
                ", walkersPositions=" + walkersPositions +
                ", reelset=" + reelset +
                ", reelstops=" + reelstops +
                '}';
    }
}
