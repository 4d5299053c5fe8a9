/*
 * Holds the state of a free spins round as a mutable bean: spin count, coin size, total bet, row
 * layout, wins, the reels that triggered the feature, coins, multiplier, mode and a start-bonus
 * value. Every field is a boxed type, so any value the caller never set stays null and toString
 * prints it as null. The fields are protected, so subclasses can read and write them directly
 * without going through the accessors.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class FreeSpinsData implements IData {

    protected Integer numFreeSpins;
    protected Long coinsize;
    protected Long totalBet;
    /**
     * Lists are kept by reference; the setters assign the caller's list without copying it.
     */
    protected List<Integer> rows;
    protected Long gamewin;
    protected Long freespinwin;
    protected List<Integer> freespinTriggerReels;
    protected Integer coins;
    protected Integer multiplier;
    protected Integer mode;
    protected Integer startBonus;

    public void setNumFreeSpins(Integer numFreeSpins) {
        this.numFreeSpins = numFreeSpins;
    }

    public Long getCoinsize() {
        return coinsize;
    }

    public void setCoinsize(Long coinsize) {
        this.coinsize = coinsize;
    }

    public Long getTotalBet() {
        return totalBet;
    }

    public void setTotalBet(Long totalBet) {
        this.totalBet = totalBet;
    }

    public List<Integer> getRows() {
        return rows;
    }

    public void setRows(List<Integer> rows) {
        this.rows = rows;
    }

    public Long getGamewin() {
        return gamewin;
    }

    public void setGamewin(Long gamewin) {
        this.gamewin = gamewin;
    }

    public Long getFreespinwin() {
        return freespinwin;
    }

    public void setFreespinwin(Long freespinwin) {
        this.freespinwin = freespinwin;
    }

    public List<Integer> getFreespinTriggerReels() {
        return freespinTriggerReels;
    }

    public void setFreespinTriggerReels(List<Integer> freespinTriggerReels) {
        this.freespinTriggerReels = freespinTriggerReels;
    }

    public Integer getCoins() {
        return coins;
    }

    public void setCoins(Integer coins) {
        this.coins = coins;
    }

    public Integer getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(Integer multiplier) {
        this.multiplier = multiplier;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getStartBonus() {
        return startBonus;
    }

    public void setStartBonus(Integer startBonus) {
        this.startBonus = startBonus;
    }

    @Override
    public String toString() {
        // Lists are rendered with their own toString; for a standard JDK list, rows holding 3, 3
        // and 3 print as rows=[3, 3, 3].
        return "FreeSpinsData [numFreeSpins=" + numFreeSpins + ", coinsize="
                + coinsize + ", totalBet=" + totalBet + ", rows=" + rows
                + ", gamewin=" + gamewin + ", freespinwin=" + freespinwin
                + ", freespinTriggerReels=" + freespinTriggerReels + ", coins="
                + coins + ", multiplier=" + multiplier + ", mode=" + mode
                + ", startBonus=" + startBonus + "]";
    }

    /**
     * Getter for numFreeSpins; it pairs with the setter near the top of the class.
     */
    public Integer getNumFreeSpins() {
        return numFreeSpins;
    }
}
