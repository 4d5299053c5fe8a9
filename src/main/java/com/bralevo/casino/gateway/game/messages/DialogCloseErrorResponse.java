/*
 * Error response message wrapping a DialogCloseError, tagged with the
 * CasinoDialogCloseErrorResponse id read from the casino enum when the class loads.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogCloseError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogCloseErrorResponse extends DataResponseMessage<DialogCloseError> {

    private static final long serialVersionUID = -849762990936069831L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogCloseErrorResponse.getId();
    
    public DialogCloseErrorResponse(DialogCloseError error) {
        super(ID, error);
    }

    /**
     * Supplies only the id; no error payload is passed.
     */
    public DialogCloseErrorResponse() {
        super(ID);
    }
}
