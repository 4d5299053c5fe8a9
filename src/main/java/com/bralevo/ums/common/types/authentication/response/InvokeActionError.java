/*
 * Error response for invoking an action, adding only a serial version to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class InvokeActionError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;
}
