/*
 * Error response for a dynamic balances request; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class DynamicBalancesError extends OGPBaseUmsgwError {

}
