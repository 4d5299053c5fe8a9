/*
 * Subclass of OGPBaseUmsgwError with no fields; it only fixes serialVersionUID at 1.
 */
package com.bralevo.ums.common.types.authentication.response;

public class SubmitAdvancedDialogError extends OGPBaseUmsgwError {
	private static final long serialVersionUID = 1L;
}
