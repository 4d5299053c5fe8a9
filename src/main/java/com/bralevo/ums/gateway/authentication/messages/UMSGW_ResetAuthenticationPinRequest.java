/*
 * Requests a reset of the authentication PIN and holds only the list of channels to notify. The ID
 * from MessagesEnum goes to the superclass, and the getter serves IResetAuthenticationPinRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IResetAuthenticationPinRequest;

import java.util.List;

public class UMSGW_ResetAuthenticationPinRequest extends AbstractCorrelationIdGalaxyRequest implements IResetAuthenticationPinRequest {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_ResetAuthenticationPinRequest.getId();
    
    /**
     * Null until setNotifyChannels is called, and the setter keeps the caller's list reference
     * rather than a copy.
     */
    private List<String> notifyChannels;
    
    public UMSGW_ResetAuthenticationPinRequest() {
        super(ID);
    }

    @Override
    public List<String> getNotifyChannels() {
        return notifyChannels;
    }

    public void setNotifyChannels(List<String> notifyChannels) {
        this.notifyChannels = notifyChannels;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so an unset list shows as the text null.
        return "UMSGW_ResetAuthenticationPinRequest [notifyChannels=" + notifyChannels
                + ", [" + super.toString() + "]"
                + "]";
    }
}
