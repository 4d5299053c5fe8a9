/*
 * Finish-spin request that combines the settle-bets, close-game and open-game contracts on the
 * shared game request, adding a play mode, an ssVer value and a draw ID. Game title and game ID
 * come from the base, and mode and numbers from the setters here.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ICloseGameRequest;
import com.bralevo.casino.common.types.gts.requests.fo.IOpenGameRequest;
import com.bralevo.casino.common.types.gts.requests.fo.ISettleBetsRequest;

/**
 *  the request to CommonFO FinishSpin API call
 */
public class CommonFOFinishSpinRequest extends CommonFOGtsGameRequest implements ISettleBetsRequest, ICloseGameRequest, IOpenGameRequest {

    private static final long serialVersionUID = -4435057201931037883L;

    public static final int ID = MessagesEnumCasino.CasinoGtsFinishSpinCommonFORequest.getId();

    /**
     * Zero marks play-for-fun; any other value makes isPlay4Fun return false. It defaults to 0, so
     * an unset request reads as play-for-fun.
     */
    private int realMode;
    /**
     * Boxed, so null is allowed and prints as null.
     */
    private Long ssVer;
    private Long drawId;

    public CommonFOFinishSpinRequest() {
        super(ID);
    }

    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    public int getRealMode() {
        return realMode;
    }

    public boolean isPlay4Fun() {
        return (realMode == 0);
    }

    public Long getSsVer() {
        return ssVer;
    }

    public void setSsVer(Long ssVer) {
        this.ssVer = ssVer;
    }

    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CommonStartSpinRequest [realMode=");
        sb.append(realMode);
        sb.append(", ssVer=");
        sb.append(ssVer);
        sb.append(", drawId=");
        sb.append(drawId);
        sb.append(", ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
