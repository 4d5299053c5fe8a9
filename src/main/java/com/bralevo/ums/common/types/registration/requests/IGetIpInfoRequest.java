/*
 * Adds one accessor to IGalaxyRequest: the casino, as a string.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetIpInfoRequest extends IGalaxyRequest {

    String getCasino();
}
