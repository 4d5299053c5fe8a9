/*
 * Error response for initiating KYC; it declares nothing beyond OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class InitiateKycError extends OGPBaseUmsgwError {

}
