/*
 * Adds one accessor to IGalaxyRequest: the external network id whose player data is requested.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetNetworkPlayerData extends IGalaxyRequest {

    /**
     * Network External ID
     *
     * @return String
     */
    String getNetworkId();

}
