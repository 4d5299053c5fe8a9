/*
 * Error response for fetching a terms-and-conditions file, adding only a fixed serial version to
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetTermsAndConditionsFileError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = -8824831132718174174L;

}
