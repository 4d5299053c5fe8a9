/*
 * Error response for a fraud check, adding only a serial version to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class CheckFraudError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;
}
