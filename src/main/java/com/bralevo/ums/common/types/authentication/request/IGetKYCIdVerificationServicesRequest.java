/*
 * KYC id verification services request that adds no members to IGalaxyRequest.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetKYCIdVerificationServicesRequest extends IGalaxyRequest {
}
