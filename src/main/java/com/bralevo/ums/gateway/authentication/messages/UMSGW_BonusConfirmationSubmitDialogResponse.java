/*
 * Gateway success reply to a bonus confirmation dialog submission, carrying
 * BonusConfirmationSubmitDialogInfo in the generic data response base under the ID from
 * MessagesEnum.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.authentication.response.BonusConfirmationSubmitDialogInfo;

public class UMSGW_BonusConfirmationSubmitDialogResponse extends DataResponseMessage<BonusConfirmationSubmitDialogInfo> {
    private static final long serialVersionUID = 4985411731575242622L;

    public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogResponse.getId();

    /**
     * Sets the ID only; the info payload is not supplied here.
     */
    public UMSGW_BonusConfirmationSubmitDialogResponse() {
        super(ID);
    }

    public UMSGW_BonusConfirmationSubmitDialogResponse(BonusConfirmationSubmitDialogInfo data) {
        super(ID, data);
    }
}
