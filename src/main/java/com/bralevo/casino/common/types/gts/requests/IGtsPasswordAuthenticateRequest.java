/*
 * Authentication request that supplies a password instead of a token.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsPasswordAuthenticateRequest extends IGtsAuthenticateRequest {

	String getPassword();
	
}
