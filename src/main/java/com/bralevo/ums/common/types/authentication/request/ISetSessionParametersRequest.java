/*
 * Session parameter request carrying a token and a list of UMSStringKeyValuePair mappings.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface ISetSessionParametersRequest extends IGalaxyRequest {
    List<UMSStringKeyValuePair> getMappings();
    String getToken();
}
