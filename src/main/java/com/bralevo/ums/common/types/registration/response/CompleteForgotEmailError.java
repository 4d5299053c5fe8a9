/*
 * Error type adding only a fixed serialization version number to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CompleteForgotEmailError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;

}
