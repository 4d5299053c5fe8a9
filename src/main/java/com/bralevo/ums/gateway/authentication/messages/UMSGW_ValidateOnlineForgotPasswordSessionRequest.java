/*
 * Request message holding the six strings of a forgot-password session check: verification answer,
 * new password, user name, casino name, session token and email. They can be filled one by one
 * through the setters after the no-argument constructor, or all at once through the longer
 * constructor. Either way, the message type comes from the ID in MessagesEnum. toString hides the
 * sensitive fields before nesting the base class's string.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IValidateOnlineForgotPasswordSessionRequest;

/**
 * ValidateOnlineForgotPasswordSession request
 *
 */
public class UMSGW_ValidateOnlineForgotPasswordSessionRequest extends AbstractCorrelationIdGalaxyRequest implements IValidateOnlineForgotPasswordSessionRequest {
    
	/** Serial UID */
	private static final long serialVersionUID = 1L;
	
    /** ID */
    public static final Integer ID = MessagesEnum.UMSGW_UMSValidateOnlineForgotPasswordSessionRequest.getId(); 
	
	/**
	 * Plain strings that stay null until set; the getters return them exactly as stored, including
	 * the unmasked new password.
	 */
	private String verificationAnswer;
	private String newPassword;
	private String userName;
	private String casinoName;
	private String sessionToken;
	private String email;

	/**
	 * Constructor
	 */
	public UMSGW_ValidateOnlineForgotPasswordSessionRequest() {
		super(ID);
	}
	
	/**
	 * Values are assigned in field order, and the six text arguments are all String, so swapping
	 * two of them at a call site still compiles and stores values in the wrong fields.
	 */
	public UMSGW_ValidateOnlineForgotPasswordSessionRequest(Integer id, String verificationAnswer, String newPassword,
			 String userName, String casinoName, String sessionToken, String email) {
		super(ID);
		this.verificationAnswer = verificationAnswer;
		this.newPassword = newPassword;
		this.userName = userName;
		this.casinoName = casinoName;
		this.sessionToken = sessionToken;
		this.email = email;
	}

	@Override
	public String getVerificationAnswer() {
		return verificationAnswer;
	}

	public void setVerificationAnswer(String verificationAnswer) {
		this.verificationAnswer = verificationAnswer;
	}

	@Override
	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		// verificationAnswer, newPassword and email are fully masked with getMaskedValue,
		// sessionToken is only partly masked with getMaskedPartiallyValue, and userName and
		// casinoName print as stored.
		return "ValidateOnlineForgotPasswordSessionRequest [verificationAnswer=" + SecurityUtils.getMaskedValue(verificationAnswer) + ", newPassword=" + SecurityUtils.getMaskedValue(newPassword) + ", userName=" + userName
				+ ", casinoName=" + casinoName + ", sessionToken=" + SecurityUtils.getMaskedPartiallyValue(sessionToken) + ", email=" + SecurityUtils.getMaskedValue(email) + ", [" + super.toString() + "]" + "]";
	}
}
