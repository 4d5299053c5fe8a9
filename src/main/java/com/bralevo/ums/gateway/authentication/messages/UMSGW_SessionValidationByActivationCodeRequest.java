/*
 * Asks for session validation by an activation code, which can be given to the constructor or set
 * later. Both constructors pass the MessagesEnum ID to the superclass, and the getter serves
 * ISessionValidationByActivationCodeRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByActivationCodeRequest;

public class UMSGW_SessionValidationByActivationCodeRequest extends AbstractCorrelationIdGalaxyRequest implements ISessionValidationByActivationCodeRequest {
    private static final long serialVersionUID = 1L;
    
    /**
     * The enum constant carries a UMS prefix that the class name lacks, so search MessagesEnum by
     * this name.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByActivationCodeRequest.getId();

    private String activationCode;
    
    public UMSGW_SessionValidationByActivationCodeRequest(String activationCode) {
        super(ID);
        this.activationCode = activationCode;
    }
       
    public UMSGW_SessionValidationByActivationCodeRequest() {
        super(ID);
    }

    @Override
    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    @Override
    public String toString() {
        // The code is passed through SecurityUtils.getMaskedValue instead of being concatenated
        // directly, and any new sensitive field should follow the same pattern.
        return "UMSGW_SessionValidationByActivationCodeRequest [activationCode=" + SecurityUtils.getMaskedValue(activationCode)
                + ", [" + super.toString() + "]"
                + "]";
    }
}
