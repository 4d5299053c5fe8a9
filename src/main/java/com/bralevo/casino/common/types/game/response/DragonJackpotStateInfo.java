/*
 * Game info reporting a DragonJackpotState and, when the state is spin, a reel stop, a symbol and
 * a win amount. The setters are independent, so nothing ties the detail fields to the state.
 * toString checks the state to choose between a short form and a full form.
 */
package com.bralevo.casino.common.types.game.response;

public class DragonJackpotStateInfo extends AbstractCasinoGameInfo {
    private DragonJackpotState state;
    private Integer reelStop;
    private String symbol;
    private Long winAmount;

    public DragonJackpotState getState() {
        return state;
    }

    public void setState(DragonJackpotState state) {
        this.state = state;
    }

    public Integer getReelStop() {
        return reelStop;
    }

    public void setReelStop(Integer reelStop) {
        this.reelStop = reelStop;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Long getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(Long winAmount) {
        this.winAmount = winAmount;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DragonJackpotNotificationInfo [state=");
        b.append(state);
        // A null state also takes this branch, since null is not spin, giving
        // "DragonJackpotNotificationInfo [state=null]".
        if (state != DragonJackpotState.spin) {
            b.append("]");
        } else {
            b.append(", reelStop=");
            b.append(String.valueOf(reelStop));
            b.append(", symbol=");
            b.append(symbol);
            b.append(", winAmount=");
            b.append(String.valueOf(winAmount));
            b.append(", ");
            // Inherited fields appear only in the spin form.
            b.append(super.toString());
            b.append("]");
        }
        return b.toString();
    }

    /**
     * Four states, and only spin makes toString print the reel stop, symbol, win amount and
     * inherited fields.
     */
    public enum DragonJackpotState {
        no_jackpot_server, no_jackpot_game, start_jackpot_game, spin
    }
}
