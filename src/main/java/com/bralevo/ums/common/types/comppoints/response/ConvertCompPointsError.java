/*
 * Error response for comp point conversion; the two-argument constructor forwards code and
 * description to the parent error.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ConvertCompPointsError extends OGPBaseUmsgwError {
	
	private static final long serialVersionUID = 1L;

	public ConvertCompPointsError() {
	}
	
	public ConvertCompPointsError(int code, String description) {
		super(code, description);
	}

}
