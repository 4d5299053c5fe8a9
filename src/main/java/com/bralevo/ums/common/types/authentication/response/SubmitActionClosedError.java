/*
 * Adds nothing to OGPBaseUmsgwError; callers can tell it apart only by its type.
 */
package com.bralevo.ums.common.types.authentication.response;

public class SubmitActionClosedError extends OGPBaseUmsgwError {

}
