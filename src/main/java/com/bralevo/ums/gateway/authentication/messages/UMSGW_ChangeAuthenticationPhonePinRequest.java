/*
 * Gateway request to change the phone PIN used for authentication. It carries the new PIN, the
 * current PIN and a list of notification channel names, each exposed through
 * IChangeAuthenticationPhonePinRequest. The constructor fixes the message ID from MessagesEnum;
 * each field stays null until its setter runs.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IChangeAuthenticationPhonePinRequest;

import java.util.List;

public class UMSGW_ChangeAuthenticationPhonePinRequest extends AbstractCorrelationIdGalaxyRequest
        implements IChangeAuthenticationPhonePinRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_ChangeAuthenticationPhonePinRequest.getId();

    private String newAuthenticationPhonePin;
    private String currentPin;
    /**
     * Channel names held as plain strings; the setter stores the caller's list reference without
     * copying.
     */
    private List<String> notifyChannels;

    public UMSGW_ChangeAuthenticationPhonePinRequest() {
        super(ID);
    }

    @Override
    public String getNewAuthenticationPhonePin() {
        return newAuthenticationPhonePin;
    }

    public void setNewAuthenticationPhonePin(final String newAuthenticationPhonePin) {
        this.newAuthenticationPhonePin = newAuthenticationPhonePin;
    }

    @Override
    public String getCurrentPin() {
        return currentPin;
    }

    public void setCurrentPin(final String currentPin) {
        this.currentPin = currentPin;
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
        // Both PINs pass through SecurityUtils.getMaskedValue instead of being printed directly,
        // while the channel list and the base-class text are printed as they are.
        return "UMSGW_ChangeAuthenticationPhonePinRequest [newAuthenticationPhonePin=" + SecurityUtils.getMaskedValue(newAuthenticationPhonePin) + ", currentPin=" + SecurityUtils.getMaskedValue(currentPin)
                + ", notifyChannels=" + notifyChannels + ", [" + super.toString() + "]" + "]";
    }

}
