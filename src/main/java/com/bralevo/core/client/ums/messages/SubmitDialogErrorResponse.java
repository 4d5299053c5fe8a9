/*
 * Wraps a SubmitDialogError payload in a response message that uses the bonus-confirmation
 * submit-dialog error id. That id is held as a primitive int and resolved once from MessagesEnum
 * when the class initialises.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.SubmitDialogError;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SubmitDialogErrorResponse extends DataResponseMessage<SubmitDialogError> {

    public static final int ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogErrorResponse.getId();

    public SubmitDialogErrorResponse() {
        super(ID);
    }

    public SubmitDialogErrorResponse(SubmitDialogError dataObject) {
        super(ID, dataObject);
    }
}
