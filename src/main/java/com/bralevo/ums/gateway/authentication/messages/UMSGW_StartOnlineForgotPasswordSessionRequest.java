/*
 * Carries the fields of a start-online-forgot-password-session request through the gateway. Both
 * constructors pass the message ID taken from MessagesEnum to the correlation-ID request
 * superclass. The five-argument constructor fills only birth date, email, user name, casino name
 * and real mode. The recovery link, zip, notification channels and first and last name stay null
 * until their setters run. The getters satisfy IStartOnlineForgotPasswordSessionRequest, and
 * toString renders every field plus the superclass text.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IStartOnlineForgotPasswordSessionRequest;

public class UMSGW_StartOnlineForgotPasswordSessionRequest 
	extends AbstractCorrelationIdGalaxyRequest 
	implements IStartOnlineForgotPasswordSessionRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * Resolved once when the class loads and shared by every instance. Both constructors hand it
	 * to the superclass, so the message type is never chosen per object.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartOnlineForgotPasswordSessionRequest.getId();

    private String birthDate;
    private String email;
    private String userName;
    private String casinoName;
    /**
     * Integer rather than int, so it stays null when neither the constructor nor setRealMode
     * supplies a value.
     */
    private Integer realMode;

    private String passwordRecoveryDestinationLink;
	private String zip;
	private String notificationChannels;
	private String firstName;
	private String lastName;
	
    public UMSGW_StartOnlineForgotPasswordSessionRequest() {
        super(ID);
	
    }
    
	/**
	 * The dateOfBirth parameter is stored in birthDate, and the remaining five fields are left
	 * untouched here.
	 */
	public UMSGW_StartOnlineForgotPasswordSessionRequest(String dateOfBirth,
			String email, String userName, String casinoName, Integer realMode) {
		super(ID);
		
		this.birthDate = dateOfBirth;
		this.email = email;
		this.userName = userName;
		
		this.casinoName = casinoName;
		this.realMode = realMode;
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
	public Integer getRealMode() {
		return realMode;
	}

	public void setRealMode(Integer realMode) {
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
	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String fistName) {
		this.firstName = fistName;
	}

	@Override
    public String toString() {
        // Birth date and email pass through SecurityUtils.getMaskedValue before being appended,
        // while every other field, including the names and zip, is appended as is. The superclass
        // string is nested in its own brackets at the end.
        return "UMSGW_StartOnlineForgotPasswordSessionRequest [birthDate=" + SecurityUtils.getMaskedValue(birthDate)
                + ", email=" + SecurityUtils.getMaskedValue(email) + ", userName=" + userName + ", casinoName=" + casinoName
                + ", realMode=" + realMode + ", passwordRecoveryDestinationLink=" + passwordRecoveryDestinationLink
                + ", zip=" + zip + ", notificationChannels=" + notificationChannels + ", firstName=" + firstName
                + ", lastName=" + lastName + ", [" + super.toString() + "]" + "]";
    }
}
