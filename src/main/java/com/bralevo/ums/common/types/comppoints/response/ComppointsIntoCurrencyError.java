/*
 * Error response for comp point to currency conversion; the two-argument constructor passes code
 * and description to the parent error type.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ComppointsIntoCurrencyError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {
	public ComppointsIntoCurrencyError() {
	}
	
	public ComppointsIntoCurrencyError(int code, String description) {
		super(code, description);
	}

}
