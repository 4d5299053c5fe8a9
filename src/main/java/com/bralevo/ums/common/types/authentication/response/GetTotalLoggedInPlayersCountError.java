/*
 * Error response for the total logged-in players count, adding only a serial version to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetTotalLoggedInPlayersCountError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;
}
