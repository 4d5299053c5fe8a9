/*
 * Extends the shared token-login request with a game title, so a token login names one game.
 */
package com.bralevo.casino.common.types.gts.requests;

import com.bralevo.system.common.types.api.security.authentication.requests.ILoginWithTokenRequest;

public interface IGtsLoginWithTokenRequest extends ILoginWithTokenRequest {
	
	String getGameTitle();

}
