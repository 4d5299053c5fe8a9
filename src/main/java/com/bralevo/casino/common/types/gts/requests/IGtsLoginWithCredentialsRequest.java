/*
 * Extends the shared user-credentials contract with the title of the game being logged into.
 */
package com.bralevo.casino.common.types.gts.requests;

import com.bralevo.system.common.types.api.security.authentication.IUserCredentials;

public interface IGtsLoginWithCredentialsRequest extends IUserCredentials {
	
	String getGameTitle();

}
