/*
 * Carries an old PIN and a new PIN for session validation by PIN change. Each is set through its
 * own setter after the no-argument constructor passes the MessagesEnum ID to the superclass. The
 * getters serve ISessionValidationByPinChangeRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByPinChangeRequest;

public class UMSGW_SessionValidationByPinChangeRequest extends AbstractCorrelationIdGalaxyRequest implements ISessionValidationByPinChangeRequest {
    private static final long serialVersionUID = 1L;
    
    public static final Integer ID = MessagesEnum.UMSGW_SessionValidationByPinChangeRequest.getId();
    
    /**
     * Both PINs stay null until their setters run, and this class does not compare them or check
     * their format.
     */
    private String newPin;
    private String oldPin;
    
    public UMSGW_SessionValidationByPinChangeRequest() {
        super(ID);
    }

    @Override
    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String pin) {
        this.newPin = pin;
    }

    @Override
    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String pin) {
        this.oldPin = pin;
    }

    @Override
    public String toString() {
        // Each PIN goes through SecurityUtils.getMaskedValue before concatenation, while the
        // superclass text is appended as is.
        return "UMSGW_SessionValidationByPinChangeRequest ["
                + "newPin=" + SecurityUtils.getMaskedValue(newPin)
                + ", oldPin=" + SecurityUtils.getMaskedValue(oldPin)
                + ", [" + super.toString() + "]"
                + "]";
    }
}
