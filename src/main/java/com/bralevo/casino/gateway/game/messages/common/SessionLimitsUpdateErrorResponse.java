/*
 * Error reply for a session limits update, carrying a SessionLimitsUpdateError payload under the
 * enum-assigned id, in the same shape as the other error replies.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.SessionLimitsUpdateError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SessionLimitsUpdateErrorResponse extends DataResponseMessage<SessionLimitsUpdateError> {


    public static final int ID = MessagesEnumCasino.CasinoSessionLimitsUpdateErrorResponse.getId();

    public SessionLimitsUpdateErrorResponse() {
        super(ID);
    }

    public SessionLimitsUpdateErrorResponse(SessionLimitsUpdateError data) {
        super(ID, data);
    }
}
