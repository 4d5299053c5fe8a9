/*
 * Gateway error reply for a bonus confirmation dialog submission, wrapping a
 * BonusConfirmationSubmitDialogError in the generic data response base under an ID taken from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusConfirmationSubmitDialogError;

public class UMSGW_BonusConfirmationSubmitDialogErrorResponse
        extends DataResponseMessage<BonusConfirmationSubmitDialogError> {

    /** serialVersionUID */
    private static final long serialVersionUID = 1152045669224996900L;

    public static final int ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogErrorResponse.getId();



    /**
     * Creates the message with its ID but without error data.
     */
    public UMSGW_BonusConfirmationSubmitDialogErrorResponse() {
        super(ID);
    }

    /**
     * Passes the error straight to the base class along with the fixed ID.
     */
    public UMSGW_BonusConfirmationSubmitDialogErrorResponse(final BonusConfirmationSubmitDialogError data) {
        super(ID, data);
    }
}
