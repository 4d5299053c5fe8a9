/*
 * Request to start recovering a forgotten email, built from a casino name, a user name, a cell
 * phone number and a birth date. Each value is set through a setter after the no-argument
 * constructor passes the MessagesEnum ID to the base class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IStartForgotEmailRequest;

public class UMSGW_StartForgotEmailRequest  extends AbstractCorrelationIdGalaxyRequest implements IStartForgotEmailRequest {

	private static final long serialVersionUID = 1L;

	public static final Integer ID = MessagesEnum.UMSGW_UMSStartForgotEmailRequest.getId();

	private String casinoName;
	
	private String userName;
	
	private String cellPhone;

	/**
	 * Held as a plain String, so no date format is parsed or checked in this class.
	 */
	private String birthDate;

	public UMSGW_StartForgotEmailRequest() {
		super(ID);
	}
	
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	@Override
	public String toString() {
		// The cell phone and birth date pass through SecurityUtils.getMaskedValue before printing,
		// while the casino name and user name print as they are. Any new personal field should be
		// masked the same way so it does not show in plain text.
		return "StartForgotEmailRequest [casinoName=" + casinoName + ", userName=" + userName + ", cellPhone=" + SecurityUtils.getMaskedValue(cellPhone) + ", birthDate=" + SecurityUtils.getMaskedValue(birthDate) + ", [" + super.toString() + "]" +"]";
	}

}
