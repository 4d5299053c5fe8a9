/*
 * Error response for the missing-limits query; it adds only a fixed serialization version to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerMissingLimitsError extends OGPBaseUmsgwError {
	
	private static final long serialVersionUID = 1L;

}
