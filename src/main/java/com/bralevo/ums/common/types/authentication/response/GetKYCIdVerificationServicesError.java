/*
 * Error response for listing KYC id verification services; it declares nothing beyond
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class GetKYCIdVerificationServicesError extends OGPBaseUmsgwError{
}
