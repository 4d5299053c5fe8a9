/*
 * Read-only contract that pairs a token with a casino name.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsCustomerAuthenticateRequest {

	String getToken();
	String getCasinoName();
	
}
