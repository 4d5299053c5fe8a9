/*
 * The error type for StartMobilePhoneVerification. It only inherits OGPBaseUmsgwError and fixes
 * its serialization version id.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error response for StartMobilePhoneVerification request
 */
public class StartMobilePhoneVerificationError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;
}
