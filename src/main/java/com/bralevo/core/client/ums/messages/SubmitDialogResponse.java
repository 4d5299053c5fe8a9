/*
 * Wraps a SubmitDialogInfo payload in a response message tagged with the bonus-confirmation
 * submit-dialog response id. Both constructors pass that same id to DataResponseMessage.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.client.ums.info.SubmitDialogInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SubmitDialogResponse extends DataResponseMessage<SubmitDialogInfo> {

    public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogResponse.getId();

    public SubmitDialogResponse() {
        super(ID);
    }

    public SubmitDialogResponse(SubmitDialogInfo dataObject) {
        super(ID, dataObject);
    }

}
