/*
 * Logout failure that adds nothing to OGPBaseUmsgwError; only the implicit no-arg constructor is
 * available.
 */
package com.bralevo.ums.common.types.authentication.response;

public class LogoutError extends OGPBaseUmsgwError{
	
}
