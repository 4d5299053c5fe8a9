/*
 * Forgot-password session failure that adds nothing to OGPBaseUmsgwError; only the no-arg
 * constructor is available.
 */
package com.bralevo.ums.common.types.authentication.response;

public class StartOnlineForgotPasswordSessionError extends OGPBaseUmsgwError {
    
}
