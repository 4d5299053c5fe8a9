/*
 * Gateway request carrying the candidate user name together with the player's names, email,
 * country, casino and a token. All of them are plain mutable strings that stay null until set. The
 * no-arg constructor hands the MessagesEnum id to the correlation-id base, so the id is fixed per
 * class, not per instance; nothing here checks the values.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ICheckUsernameAvailabilityRequest;

/**
 * Checks whether a user name is free, given the player's registration details.
 */
public class UMSGW_CheckUsernameAvailabilityRequest extends AbstractCorrelationIdGalaxyRequest implements ICheckUsernameAvailabilityRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the class loads; every instance receives it through the constructor.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSCheckUsernameAvailabilityRequest.getId();

	private String userName;
	private String firstName;
	private String lastName;
	private String email;
	private String country;
	private String casinoName;
	private String token;

	/**
	 * Lets an instance be built empty and filled through setters, and still always passes the
	 * message id to the base.
	 */
	public UMSGW_CheckUsernameAvailabilityRequest() {
		super(ID);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order, then the base's text.
		return "UMSGW_CheckUsernameAvailabilityRequest [userName=" + userName + ", firstName=" + firstName + ", lastName=" + lastName + ", email=" + email + ", country=" + country + ", casinoName=" + casinoName + ", token=" + token + ", " + super.toString() + "]";
	}

}
