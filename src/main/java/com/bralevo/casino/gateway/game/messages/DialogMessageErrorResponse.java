/*
 * Error response message that wraps a DialogMessageError and is tagged with the id of the
 * CasinoDialogMessageErorResponse enum entry.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogMessageError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogMessageErrorResponse extends DataResponseMessage<DialogMessageError> {

    private static final long serialVersionUID = -849762990936069831L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageErorResponse.getId();
    
    /**
     * Stores the given DialogMessageError as the payload under the fixed ID; the empty constructor
     * below passes the id alone.
     */
    public DialogMessageErrorResponse(DialogMessageError dialogCloseError) {
        super(ID, dialogCloseError);
    }

    public DialogMessageErrorResponse() {
        super(ID);
    }
}
