/*
 * Settle-bets request that adds only a draw id to the common game-request fields, exposed through
 * ISettleBetsRequest.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ISettleBetsRequest;

public class CommonFOSettleBetsRequest extends CommonFOGtsGameRequest implements ISettleBetsRequest {

    private static final long serialVersionUID = -1288374540422712985L;

    public final static int ID = MessagesEnumCasino.CasinoGtsSettleBetsCommonFORequest.getId();

    private Long drawId;

    public CommonFOSettleBetsRequest() {
        super(ID);
    }

    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    @Override
    public String toString() {
        // The superclass text is appended right after the closing bracket, so a draw id of 7 gives
        // "SettleBetsRequest [drawId=7]" followed directly by whatever super.toString() returns.
        return "SettleBetsRequest [drawId=" + drawId + "]" + super.toString();
    }

}
