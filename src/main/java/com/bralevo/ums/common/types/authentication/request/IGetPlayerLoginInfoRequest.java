/*
 * Login-info request that selects, by integer code, which player data items to return.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IGetPlayerLoginInfoRequest extends IGalaxyRequest {
    public List<Integer> getRequestedPlayerData();
}
