/*
 * Gateway login request carrying a nickname, a password and a system id as plain mutable fields,
 * each null until set. The no-arg constructor tags every instance with this class's message id.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByNetworkNickname;

/**
 * Logs the player in by network nickname and password.
 */
public class UMSGW_LoginByNetworkNicknameRequest extends OGPSystemBaseLoginRequest implements ILoginByNetworkNickname {

	private static final long serialVersionUID = 1L;

	/**
	 * Resolved once from MessagesEnum when the class loads; the base receives it on every
	 * construction.
	 */
	public static final int ID = MessagesEnum.UMSGW_UMSLoginByNetworkNicknameRequest.getId();

	private String nickname;
	private String password;
	/**
	 * Held as a String here, while the temporary-token request keeps its systemId as a Long.
	 */
	private String systemId;

	public UMSGW_LoginByNetworkNicknameRequest() {
		super(ID);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	@Override
	public String toString() {
		// Only the password is masked; the nickname and systemId print as stored, followed by the
		// base's text.
		return "UMSGW_LoginByNetworkNicknameRequest [nickname=" + nickname + ", password=" + SecurityUtils.getMaskedValue(password) + ", systemId=" + systemId + ", " + super.toString() + "]";
	}

}
