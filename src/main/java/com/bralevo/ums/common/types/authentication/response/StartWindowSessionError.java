/*
 * Adds nothing to OGPBaseUmsgwError; only its distinct type sets it apart.
 */
package com.bralevo.ums.common.types.authentication.response;

public class StartWindowSessionError extends OGPBaseUmsgwError {

}
