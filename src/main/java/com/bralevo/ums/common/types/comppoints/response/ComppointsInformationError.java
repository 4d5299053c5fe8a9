/*
 * Error response for comp point information requests; the two-argument constructor passes code and
 * description to the parent error type.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ComppointsInformationError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData {
	public ComppointsInformationError() {
	}
	
	public ComppointsInformationError(int code, String description) {
		super(code, description);
	}

}
