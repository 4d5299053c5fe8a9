/*
 * Login response for a jackpot game: the player's credit, jackpotInCents, jackpotCeedInCents and a
 * jackpot ratio, added to the inherited response fields.
 */
package com.bralevo.casino.common.types.game.response;

public class GameJackpotLoginInfo extends AbstractCasinoGameInfo {
    private Long credit;
    private Long jackpotInCents;
    private Long jackpotCeedInCents;
    /**
     * Double ratio, the only fractional field here; it is null when unset.
     */
    private Double jackpotRatio;

    public Long getCredit() {
        return credit;
    }

    public void setCredit(Long credit) {
        this.credit = credit;
    }

    public Long getJackpotInCents() {
        return jackpotInCents;
    }

    public void setJackpotInCents(Long jackpotInCents) {
        this.jackpotInCents = jackpotInCents;
    }

    public Long getJackpotCeedInCents() {
        return jackpotCeedInCents;
    }

    public void setJackpotCeedInCents(Long jackpotCeedInCents) {
        this.jackpotCeedInCents = jackpotCeedInCents;
    }

    public Double getJackpotRatio() {
        return jackpotRatio;
    }

    public void setJackpotRatio(Double jackpotRatio) {
        this.jackpotRatio = jackpotRatio;
    }

    @Override
    public String toString() {
        // Every field after credit is printed with a comma before its name and no space, followed
        // by the parent's toString.
        return "GameJackpotLoginInfo [credit=" + credit + ",jackpotInCents" + jackpotInCents + ",jackpotCeedInCents" + jackpotCeedInCents
                + ",jackpotRatio" + jackpotRatio + "," + super.toString() + "]";
    }
}
