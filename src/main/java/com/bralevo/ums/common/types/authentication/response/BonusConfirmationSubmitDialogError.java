/*
 * Error response for submitting a bonus confirmation dialog; it adds nothing to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class BonusConfirmationSubmitDialogError extends OGPBaseUmsgwError{

}
