/*
 * Builds a response message that carries a CloseSingleInstanceErrorInfo payload and is tagged with
 * the identifier of the CasinoCloseSingleInstanceGameDuplicateErrorResponse enum entry.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceErrorInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CloseSingleInstanceErrorResponse extends DataResponseMessage<CloseSingleInstanceErrorInfo> {

    private static final long serialVersionUID = -6772009700303221879L;
    
    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateErrorResponse.getId();
    
    /**
     * Passes only the identifier to the superclass, so no error info is supplied at construction.
     */
    public CloseSingleInstanceErrorResponse() {
        super(ID);
    }
    
    /**
     * Wraps the given error info under the same fixed ID.
     */
    public CloseSingleInstanceErrorResponse(CloseSingleInstanceErrorInfo info) {
        super(ID, info);
    }
}
