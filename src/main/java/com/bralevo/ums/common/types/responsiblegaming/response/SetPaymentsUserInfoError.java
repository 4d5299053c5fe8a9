/*
 * Error response that adds nothing to its base error class except an explicit no-argument
 * constructor.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPaymentsUserInfoError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;

	public SetPaymentsUserInfoError() {
	}

}
