/*
 * Init-game request holding a game title, a play mode and an ssVer value; it extends the plain
 * request message directly rather than the shared game base, so it has no game ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * {@link RequestMessage} for CommonFO InitGame call for passing game request parameters to the game server
 */
public class CommonFOInitGameRequest extends RequestMessage {

    private static final long serialVersionUID = -4435057201931037883L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsInitGameCommonFORequest.getId();

    private String gameTitle;
    /**
     * The primitive default of 0 means an unset request reports true from isPlay4Fun; any non-zero
     * value reports false.
     */
    private int realMode;
    /**
     * Nullable; appended as null in the string form when unset.
     */
    private Long ssVer;

    public CommonFOInitGameRequest() {
        super(ID);
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public int getRealMode() {
        return realMode;
    }
    
    public void setRealMode(int realMode) {
        this.realMode = realMode;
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Lists realMode, ssVer and gameTitle in that order before the base string.
        sb.append("CommonFOInitGameRequest [realMode=");
        sb.append(realMode);
        sb.append(", ssVer=");
        sb.append(ssVer);
        sb.append(", gameTitle=");
        sb.append(gameTitle);
        sb.append(", ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }

}
