/*
 * Error response for ending a window session; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class EndWindowSessionError extends OGPBaseUmsgwError {

}
