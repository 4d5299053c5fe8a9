/*
 * Request carrying a player's dialog submission as one raw JSON string; the failure request beside
 * it has the same shape with a different field and id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PlayerDialogSubmitRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoPlayerDialogSubmitRequest.getId();

    /**
     * Null until setSubmitInfoJson is called; nothing here parses or validates the text.
     */
    private String submitInfoJson;

    public PlayerDialogSubmitRequest() {
        super(ID);
    }

    public String getSubmitInfoJson() {
        return submitInfoJson;
    }

    public void setSubmitInfoJson(String submitInfoJson) {
        this.submitInfoJson = submitInfoJson;
    }

    @Override
    public String toString() {
        return "PlayerDialogSubmitRequest" + "{" +
                "submitInfoJson='" + submitInfoJson + '\'' +
                '}';
    }
}
