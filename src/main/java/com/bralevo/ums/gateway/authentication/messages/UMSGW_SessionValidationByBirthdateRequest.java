/*
 * Asks for session validation by birthdate, supplied either through the constructor or the setter.
 * Both constructors hand the MessagesEnum ID to the superclass, and getBirthdate serves
 * ISessionValidationByBirthdateRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISessionValidationByBirthdateRequest;

public class UMSGW_SessionValidationByBirthdateRequest extends AbstractCorrelationIdGalaxyRequest implements ISessionValidationByBirthdateRequest {
    private static final long serialVersionUID = 1L;
    
    /**
     * Taken from the MessagesEnum constant with the UMS prefix, not from one named exactly like
     * the class.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSSessionValidationByBirthdateRequest.getId();

    /**
     * Held as a plain String, and no format is parsed or checked here.
     */
    private String birthdate;
    
    public UMSGW_SessionValidationByBirthdateRequest(String birthdate) {
        super(ID);
        this.birthdate = birthdate;
    }
    
    public UMSGW_SessionValidationByBirthdateRequest() {
        super(ID);
    }
    
    @Override
    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public String toString() {
        // The birthdate is printed only after passing through SecurityUtils.getMaskedValue and is
        // never concatenated directly.
        return "UMSGW_SessionValidationByBirthdateRequest [birthdate=" + SecurityUtils.getMaskedValue(birthdate)
                + ", [" + super.toString() + "]"
                + "]";
    }
}
