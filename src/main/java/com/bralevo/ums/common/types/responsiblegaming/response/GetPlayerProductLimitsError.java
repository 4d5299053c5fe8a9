/*
 * Error response for the product-limits query; it only pins the serialization version on top of
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerProductLimitsError extends OGPBaseUmsgwError {
	
	private static final long serialVersionUID = 1L;

}
