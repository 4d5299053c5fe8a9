/*
 * Deprecated error response type that adds nothing to OGPBaseUmsgwError except a toString that
 * wraps the parent's text in its own class name.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

@Deprecated
public class AcceptPendingLimitsSubmitDialogError extends OGPBaseUmsgwError
{



	/**
	 * "AcceptPendingLimitsSubmitDialogError [" + super.toString () + "]"
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "AcceptPendingLimitsSubmitDialogError [" + super.toString() + "]";
	}

}
