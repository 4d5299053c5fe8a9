/*
 * Error response for a change-password call; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ChangePasswordError extends OGPBaseUmsgwError {

}
