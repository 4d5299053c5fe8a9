/*
 * Defines the panic-button submit-dialog request, which carries no fields of its own. It only tags
 * itself with the message id taken from the enum constant and inherits everything else, including
 * the correlation id, from its base request.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IPanicButtonSubmitDialogRequest;

public class UMSGW_PanicButtonSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest implements IPanicButtonSubmitDialogRequest {
    private static final long serialVersionUID = 1L;
    /**
     * Resolved once when the class initialises; every instance passes this same id to the
     * superclass constructor.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSPanicButtonSubmitDialogRequest.getId();

    public UMSGW_PanicButtonSubmitDialogRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        return "PanicButtonSubmitDialogRequest [" + super.toString() + "]" + "]";
    }
}
