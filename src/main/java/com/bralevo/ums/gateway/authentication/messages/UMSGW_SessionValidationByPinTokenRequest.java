/*
 * Carries a single PIN for session validation by PIN token. The no-argument constructor passes the
 * MessagesEnum ID to the superclass, and setPin fills the value that getPin returns for
 * ISessionValidationByPinTokenRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByPinTokenRequest;

public class UMSGW_SessionValidationByPinTokenRequest extends AbstractCorrelationIdGalaxyRequest implements ISessionValidationByPinTokenRequest {
    private static final long serialVersionUID = 1L;
    
    public static final Integer ID = MessagesEnum.UMSGW_SessionValidationByPinTokenRequest.getId();
    
    /**
     * Null until setPin is called, and no length or format rule is applied here.
     */
    private String pin;
    
    public UMSGW_SessionValidationByPinTokenRequest() {
        super(ID);
    }

    @Override
    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String toString() {
        // The PIN is printed only through SecurityUtils.getMaskedValue.
        return "UMSGW_SessionValidationByPinTokenRequest ["
                + "pin=" + SecurityUtils.getMaskedValue(pin)
                + ", [" + super.toString() + "]"
                + "]";
    }
}
