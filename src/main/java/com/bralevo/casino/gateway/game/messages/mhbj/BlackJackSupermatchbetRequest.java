/*
 * Carries a single supermatch bet made of one coin amount and one GoldenChipsRequestData, unlike
 * the list-based bet requests. Both are read through the IBlackJackSupermatchbetRequest getters,
 * and toString prints them with the inherited request fields.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.requests.IBlackJackSupermatchbetRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class BlackJackSupermatchbetRequest extends AbstractGameRequest implements IBlackJackSupermatchbetRequest {

    private static final long serialVersionUID = 7882082421928956101L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackSupermatchbetRequest.getId();

    /**
     * Holds 0 until setCoin runs; no sign or range check happens here, so getCoin returns whatever
     * long value was set, unchanged.
     */
    private long coin;
    /**
     * Null until setGoldenChipsData runs, in which case toString prints null for it.
     */
    private GoldenChipsRequestData goldenChipsData;

    public BlackJackSupermatchbetRequest() {
        super(ID);
    }

    @Override
    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    @Override
    public GoldenChipsRequestData getGoldenChipsData() {
        return goldenChipsData;
    }

    public void setGoldenChipsData(GoldenChipsRequestData goldenChipsData) {
        this.goldenChipsData = goldenChipsData;
    }
    @Override
    public String toString() {
        return "BlackJackSupermatchbetRequest [coin=" + coin + ", goldenChipsData=" + goldenChipsData    + ", " + super.toString() + "]";
    }
}
