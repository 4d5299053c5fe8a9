/*
 * Error response for changing player login info, adding only a serial version to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ChangePlayerLoginInfoError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;

}
