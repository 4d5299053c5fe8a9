/*
 * Abstract base for the game requests, holding a game title and a boxed game ID and passing the
 * subclass message ID up to the request message.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.core.messages.api.RequestMessage;

/**
 *  abstract GTS game request for CommonFO
 */
public abstract class CommonFOGtsGameRequest extends RequestMessage {

    private static final long serialVersionUID = 7638257406017674482L;

    private String gameTitle;
    private Long gameId;

    public CommonFOGtsGameRequest(Integer id) {
        super(id);
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Long getGameId() {
        return gameId;
    }

    @Override
    public String toString() {
        // Produces a fragment without brackets so each subclass can wrap it, for example
        // gameTitle=x, gameId=null, followed by the request base string.
        final StringBuilder sb = new StringBuilder();
        sb.append("gameTitle=");
        sb.append(gameTitle);
        sb.append(", gameId=");
        sb.append(gameId);
        sb.append(", ");
        sb.append(super.toString());
        return sb.toString();
    }
}
