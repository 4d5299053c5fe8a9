/*
 * Error response for a forgot-username request; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ForgotUsernameError extends OGPBaseUmsgwError {}
