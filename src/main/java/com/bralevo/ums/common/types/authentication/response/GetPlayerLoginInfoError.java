/*
 * Error response for fetching player login info, adding only a serial version to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetPlayerLoginInfoError  extends OGPBaseUmsgwError{
	private static final long serialVersionUID = 1L;
}
