/*
 * Open-game request holding a game title, a play mode and an ssVer value, read through the
 * open-game interface; it extends the plain request message, not the shared game base, so it
 * carries no game ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.IOpenGameRequest;
import com.bralevo.core.messages.api.RequestMessage;

/**
 *  the request to CommonFO OpenGame API call
 *  response is {@link com.bralevo.casino.gateway.gts.messages.fo.CommonFOOpenGameResponse}
 *  Error result is {@link com.bralevo.casino.gateway.gts.messages.fo.CommonFOOpenGameErrorResponse}
 *  structure {@link IOpenGameRequest}
 */
public class CommonFOOpenGameRequest extends RequestMessage implements IOpenGameRequest {

    private static final long serialVersionUID = -7692212704344716969L;

    public static final int ID = MessagesEnumCasino.CasinoGtsOpenGameCommonFORequest.getId();

    private String gameTitle;
    /**
     * Primitive int defaulting to 0, which isPlay4Fun treats as play-for-fun; any other value,
     * such as 1, makes it return false.
     */
    private int realMode;
    /**
     * Boxed and nullable, returned as it is by the interface getter.
     */
    private Long ssVer;

    public CommonFOOpenGameRequest() {
        super(ID);
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
	public String getGameTitle() {
        return gameTitle;
    }

    @Override
	public int getRealMode() {
        return realMode;
    }

    public void setRealMode(int realMode) {
        this.realMode = realMode;
    }

    public boolean isPlay4Fun() {
        return (realMode == 0);
    }

    @Override
	public Long getSsVer() {
        return ssVer;
    }

    public void setSsVer(Long ssVer) {
        this.ssVer = ssVer;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Fields print as gameTitle, realMode and ssVer, then the request base string, wrapped as
        // OpenGameRequest [...].
        sb.append("OpenGameRequest [gameTitle=");
        sb.append(gameTitle);
        sb.append(", realMode=");
        sb.append(realMode);
        sb.append(", ssVer=");
        sb.append(ssVer);
        sb.append(", ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
