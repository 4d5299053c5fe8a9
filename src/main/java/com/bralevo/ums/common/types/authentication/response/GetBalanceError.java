/*
 * Error response for a get-balance request; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetBalanceError extends OGPBaseUmsgwError {

}
