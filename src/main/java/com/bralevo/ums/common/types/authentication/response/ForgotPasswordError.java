/*
 * Error response for a forgot-password request; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ForgotPasswordError extends OGPBaseUmsgwError {}
