/*
 * Error response for changing the authentication phone PIN; it declares nothing beyond
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ChangeAuthenticationPhonePinError extends OGPBaseUmsgwError {

}
