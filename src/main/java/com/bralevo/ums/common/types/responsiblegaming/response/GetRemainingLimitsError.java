/*
 * Error response for the remaining-limits query, offering an empty form and a form built from a
 * status and description.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetRemainingLimitsError extends OGPBaseUmsgwError {

	public GetRemainingLimitsError() {
		super();
	}
	
	 /**
	  * Passes status and description straight to the parent constructor, so no checks happen here.
	  */
	 public GetRemainingLimitsError(int status, String description) {
	        super(status, description);
	 }

}
