/*
 * Read-only player login-info change carrying a change date string, change id, data version and a
 * string-to-string player data map.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.Map;

public interface IChangePlayerLoginInfoRequest extends IGalaxyRequest {
    String getChangeDate();
    Long getChangeId();
    Long getDataVersion();
    Map<String, String> getPlayerDataMap();
}
