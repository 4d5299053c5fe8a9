/*
 * Holds the state of a high-card gamble: coin size, bet rate, rate, bank, win count, the current
 * Card, and the game's id and name. All fields are protected and boxed, so subclasses can use them
 * directly and any value left unset stays null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.core.common.types.api.IData;

public class GambleHighCardData implements IData {

    protected Long coinsize;
    /**
     * Both rates are Double, unlike the Long amount fields, so they can hold fractional values.
     */
    protected Double betRate;
    protected Double rate;
    protected Long bank;
    protected Integer winCount;
    /**
     * The Card is held by reference: setCard does not copy it, and toString prints it through
     * Card's own toString.
     */
    protected Card card;
    protected Integer gameId;
    protected String gameName;

    public Long getCoinsize() {
        return coinsize;
    }

    public void setCoinsize(Long coinsize) {
        this.coinsize = coinsize;
    }

    public Double getBetRate() {
        return betRate;
    }

    public void setBetRate(Double betRate) {
        this.betRate = betRate;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Long getBank() {
        return bank;
    }

    public void setBank(Long bank) {
        this.bank = bank;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public Integer getGameId() {
        return gameId;
    }

    public void setGameId(Integer gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with the card expanded through its own toString.
        return "GambleHighCardData [coinsize=" + coinsize + ", betRate=" + betRate + ", rate=" + rate + ", bank=" + bank + ", winCount=" + winCount
                + ", card=" + card + ", gameId=" + gameId + ", gameName=" + gameName + "]";
    }

}
