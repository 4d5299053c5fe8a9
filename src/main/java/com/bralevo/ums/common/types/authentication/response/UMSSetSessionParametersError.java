/*
 * Adds no fields or behaviour to OGPBaseUmsgwError; only the type differs.
 */
package com.bralevo.ums.common.types.authentication.response;

public class UMSSetSessionParametersError extends OGPBaseUmsgwError {

}
