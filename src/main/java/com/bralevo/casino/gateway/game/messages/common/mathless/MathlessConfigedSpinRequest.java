/*
 * Spin request that adds a total bet and a coin size to the correlation superclass, tagged with
 * the configured-spin message id.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

public class MathlessConfigedSpinRequest extends AbstractCorrelationRequest {
    public static final int ID = MessagesEnumCasino.CasinoMathlessConfigedSpinRequest.getId();

    /**
     * Boxed Long fields, so either can be null when never set, and toString then prints "null" for
     * it.
     */
    private Long totalBet;
    private Long coinSize;

    public MathlessConfigedSpinRequest() {
        super(ID);
    }

    public Long getTotalBet() {
        return totalBet;
    }

    public void setTotalBet(Long totalBet) {
        this.totalBet = totalBet;
    }

    public Long getCoinSize() {
        return coinSize;
    }

    public void setCoinSize(Long coinSize) {
        this.coinSize = coinSize;
    }

    @Override
    public String toString() {
        // Lists only this class's two fields, not the superclass state.
        return "CommonConfigedSpinRequest{" +
                "totalBet=" + totalBet +
                ", coinSize=" + coinSize +
                '}';
    }
}
