/*
 * Request reporting that a player dialog submission failed; the failure details arrive as one raw
 * JSON string held in a mutable field, not as a typed payload.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class PlayerDialogSubmitFailureRequest extends AbstractGameRequest {

    public static final int ID = MessagesEnumCasino.CasinoPlayerDialogSubmitFailureRequest.getId();

    /**
     * Kept as unparsed text, and null until the setter runs, since the constructor leaves it
     * unset.
     */
    private String submitFailureInfoJson;

    public PlayerDialogSubmitFailureRequest() {
        super(ID);
    }

    public String getSubmitFailureInfoJson() {
        return submitFailureInfoJson;
    }

    public void setSubmitFailureInfoJson(String submitFailureInfoJson) {
        this.submitFailureInfoJson = submitFailureInfoJson;
    }

    @Override
    public String toString() {
        // Quotes the JSON text; a null field prints as submitFailureInfoJson='null'.
        return "PlayerDialogSubmitFailureRequest" + "{" +
                "submitFailureInfoJson='" + submitFailureInfoJson + '\'' +
                '}';
    }
}
