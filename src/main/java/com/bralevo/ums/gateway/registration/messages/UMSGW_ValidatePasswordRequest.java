/*
 * Request message that carries one password to validate, tagged with its MessagesEnum id through
 * the correlation-id superclass.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IValidatePasswordRequest;

public class UMSGW_ValidatePasswordRequest extends AbstractCorrelationIdGalaxyRequest implements IValidatePasswordRequest{

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSValidatePasswordRequest.getId();
    
    /**
     * Stays null until setPassword is called, because the only constructor sets just the message
     * id.
     */
    private String password;

    public UMSGW_ValidatePasswordRequest() {
        super(ID);
    }
    
    @Override
    public String getPassword() {
        return password;
    }
    
    public void setPassword(String password) {
        this.password = password;
    }
    
    @Override
    public String toString() {
        // Prints the fixed text pass-** followed by the value getMaskedValue returns for the
        // password, then the superclass text inside an inner bracket pair.
        return "ValidatePasswordRequest [" + "password=pass-**"
                + SecurityUtils.getMaskedValue(password) + ", ["
                + super.toString() + "]" + "]";
    }
}
