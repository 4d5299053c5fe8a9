/*
 * Config request that, unlike the game requests built on the shared game base, extends the plain
 * request message and holds only a game title.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.IConfigRequest;
import com.bralevo.core.messages.api.RequestMessage;

/**
 *  the request to CommonFO Config API call
 *  response is {@link CommonFOConfigResponse}
 *  Error result is {@link CommonFOConfigErrorResponse}
 *  structure {@link IConfigRequest}
 */
public class CommonFOConfigRequest extends RequestMessage implements IConfigRequest {

    private static final long serialVersionUID = -6736011860004727956L;

    public static final int ID = MessagesEnumCasino.CasinoGtsConfigCommonFORequest.getId();

    /**
     * Returned through the config interface; stays null until the setter runs.
     */
    private String gameTitle;

    public CommonFOConfigRequest() {
        super(ID);
    }
    
    @Override
	public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    @Override
    public String toString() {
        // Game title first, then the request base string, wrapped as ConfigRequest [...].
        return "ConfigRequest [gameTitle="+gameTitle+", " + super.toString() + "]";
    }
}
