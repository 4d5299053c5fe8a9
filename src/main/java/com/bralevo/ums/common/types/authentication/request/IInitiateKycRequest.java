/*
 * KYC initiation request naming a provider id plus success and error URLs.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IInitiateKycRequest extends IGalaxyRequest {
    String getErrorUrl();
    String getProviderId();
    String getSuccessUrl();
}
