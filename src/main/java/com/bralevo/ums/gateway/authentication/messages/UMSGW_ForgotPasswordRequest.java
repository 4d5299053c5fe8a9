/*
 * Forgot-password request on the correlation-id request base that holds the details a user
 * supplies: user name, birth date, email, casino name and verification answer. It also holds a
 * real-mode flag, a recovery destination link and notification channels. Values arrive through the
 * six-argument constructor or through the setters, and the getters marked @Override satisfy
 * IForgotPasswordRequest. toString prints all of them but hides three values behind a helper.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest;

public class UMSGW_ForgotPasswordRequest extends AbstractCorrelationIdGalaxyRequest implements  IForgotPasswordRequest {

    private static final long serialVersionUID = -7814325225985525690L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSForgotPasswordRequest.getId();

    private String userName;
    private String birthDate;
    private String email;
    private String casinoName;
    private String verificationAnswer;
    /**
     * Boxed Boolean, so it has a third state, null, when no value was set. Any caller that unboxes
     * it to a primitive boolean would throw NullPointerException in that case.
     */
    private Boolean realMode;
    private String passwordRecoveryDestinationLink;
	/**
	 * A single string rather than a collection, so any list of several channels has to be encoded
	 * inside this one value.
	 */
	private String notificationChannels;

    public UMSGW_ForgotPasswordRequest() {
        super(ID);
    }

    /**
     * Fills six of the eight fields. passwordRecoveryDestinationLink and notificationChannels have
     * no parameter here and stay null until their setters run.
     */
    public UMSGW_ForgotPasswordRequest(String userName, String birthDate, String email, String casinoName,String verificationAnswer,Boolean realMode) {
        super(ID);
        this.userName = userName;
        this.birthDate = birthDate;
        this.email = email;
        this.casinoName = casinoName;
        this.verificationAnswer=verificationAnswer;
        this.realMode=realMode;
    }

    @Override
    public String getUserName() {
        return userName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    @Override
    public String getBirthDate() {
        return birthDate;
    }
    
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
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
    public String getVerificationAnswer() {
        return verificationAnswer;
    }

    public void setVerificationAnswer(String verificationAnswer) {
        this.verificationAnswer = verificationAnswer;
    }
    @Override
    public Boolean getRealMode() {
        return realMode;
    }

    public void setRealMode(Boolean realMode) {
        this.realMode = realMode;
    }
    
    @Override
	public String getPasswordRecoveryDestinationLink() {
		return passwordRecoveryDestinationLink;
	}

	public void setPasswordRecoveryDestinationLink(String passwordRecoveryDestinationLink) {
		this.passwordRecoveryDestinationLink = passwordRecoveryDestinationLink;
	}
	
	@Override
	public String getNotificationChannels() {
		return notificationChannels;
	}
	
	public void setNotificationChannels(String notificationChannels) {
		this.notificationChannels = notificationChannels;
	}
	
    @Override
    public String toString() {
    	// birthDate, email and verificationAnswer are passed through SecurityUtils.getMaskedValue
    	// rather than concatenated directly. userName, casinoName, realMode, the link and the
    	// channels print as stored. A new personal field added to this string would print in plain
    	// form unless it is routed through the same helper.
    	return "ForgotPasswordRequest [userName=" + userName + ", birthDate=" + SecurityUtils.getMaskedValue(birthDate) + ", email=" + SecurityUtils.getMaskedValue(email) + ", casinoName=" + casinoName + ", verificationAnswer=" + SecurityUtils.getMaskedValue(verificationAnswer) + ", realMode=" + realMode + ", passwordRecoveryDestinationLink=" + passwordRecoveryDestinationLink + ", notificationChannels=" + notificationChannels  + ", [" + super.toString() + "]" + "]";
    }
}
