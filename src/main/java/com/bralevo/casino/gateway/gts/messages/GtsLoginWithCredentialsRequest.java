/*
 * Login request carrying a password and game title on top of the shared login base, tagged with a
 * casino message ID.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsLoginWithCredentialsRequest;
import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.system.gateway.security.authentication.messages.AbstractLoginRequest;

public class GtsLoginWithCredentialsRequest extends AbstractLoginRequest implements IGtsLoginWithCredentialsRequest {
    /**
     * Looked up once at class load and handed to the base constructor.
     */
    public static final int ID = MessagesEnumCasino.CasinoGtsLogiWithCredentialsRequest.getId();
	private String password;
	private String gameTitle;

    public GtsLoginWithCredentialsRequest() {
        super(ID);
    }

	public String getPassword() {
		return password;
	}

	public String getGameTitle() {
		return gameTitle;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}
    
	@Override
	public String toString() {
		// Only the password length is printed, 0 when null, so a seven-character password shows as
		// pass-**7**; the base fields follow.
		return TypesUtils.getClassName(getClass())+"[password=pass-**"+ (password==null?0:password.length()) +"**"+", gameTitle="+ gameTitle +", "+ super.toString() +"]";
	}
}
