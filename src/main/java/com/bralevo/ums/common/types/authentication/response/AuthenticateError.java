/*
 * Error response for an authenticate call; it declares nothing, so all of its behaviour comes from
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class AuthenticateError extends OGPBaseUmsgwError {
}
