/*
 * Error response for conversion detail lookups; the two-argument constructor forwards code and
 * description to the parent error type.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetCompPointsConversionDetailsError extends OGPBaseUmsgwError {
	
	private static final long serialVersionUID = 1L;

	public GetCompPointsConversionDetailsError() {
	}
	
	public GetCompPointsConversionDetailsError(int code, String description) {
		super(code, description);
	}
}
