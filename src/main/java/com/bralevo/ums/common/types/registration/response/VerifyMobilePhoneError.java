/*
 * The error type for VerifyMobilePhone. It only inherits OGPBaseUmsgwError and fixes its
 * serialization version id.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error response for VerifyMobilePhone request
 */
public class VerifyMobilePhoneError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;
}
