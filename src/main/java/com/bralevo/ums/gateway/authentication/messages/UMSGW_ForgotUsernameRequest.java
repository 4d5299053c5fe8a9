/*
 * Forgot-username request that adds a verification birth date, email, casino name and token to the
 * correlation-id request base. The message id read from MessagesEnum is handed to the superclass.
 * Each getter marked @Override answers to IForgotUsernameRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IForgotUsernameRequest;

public class UMSGW_ForgotUsernameRequest extends AbstractCorrelationIdGalaxyRequest implements  IForgotUsernameRequest {

    private static final long serialVersionUID = -7814325225985525698L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSForgotUsernameRequest.getId();

    private String verificationBirthDate;
    private String email;
    private String casinoName;
    /**
     * Neither constructor sets this field, so it stays null until setToken is called.
     */
    private String token;

    public UMSGW_ForgotUsernameRequest() {
        super(ID);
    }

    /**
     * Fills birth date, email and casino name, in that order, and leaves the token unset.
     */
    public UMSGW_ForgotUsernameRequest(String verificationBirthDate, String email, String casinoName) {
        super(ID);
        this.verificationBirthDate = verificationBirthDate;
        this.email = email;
        this.casinoName = casinoName;
    }

    @Override
    public String getVerificationBirthDate() {
        return verificationBirthDate;
    }
    
    public void setVerificationBirthDate(String verificationBirthDate) {
        this.verificationBirthDate = verificationBirthDate;
    }
    @Override
    public String getEmail() {
        return email;
    }
    
    public void setEmail(String email) {
        this.email = email;
    }
    @Override
    public String getCasinoName() {
        return casinoName;
    }
    
    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }
    
    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    @Override
    public String toString() {
    	// Birth date and email go through SecurityUtils.getMaskedValue, but the token goes through
    	// the separate getMaskedPartiallyValue helper. casinoName prints unchanged, and the
    	// inherited text follows in nested brackets.
    	return "ForgotUsernameRequest [verificationBirthDate=" + SecurityUtils.getMaskedValue(verificationBirthDate) + ", email=" + SecurityUtils.getMaskedValue(email) + ", casinoName=" + casinoName + ", token=" + SecurityUtils.getMaskedPartiallyValue(token)  + ", [" + super.toString() + "]" + "]";
    }

}
