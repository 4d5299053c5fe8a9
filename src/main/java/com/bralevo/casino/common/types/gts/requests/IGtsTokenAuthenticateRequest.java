/*
 * Authentication request that supplies a token instead of a password.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsTokenAuthenticateRequest extends IGtsAuthenticateRequest {

	String getToken();
	
}
