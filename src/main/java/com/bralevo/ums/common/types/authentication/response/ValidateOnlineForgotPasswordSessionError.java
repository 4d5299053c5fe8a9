/*
 * Empty OGPBaseUmsgwError subclass; it is set apart only by its type.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ValidateOnlineForgotPasswordSessionError extends OGPBaseUmsgwError {

}
