/*
 * Action preparation request naming an action and a casino, with its parameters as a list of
 * string key-value pairs.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IPrepareActionRequest extends IGalaxyRequest {
    String getAction();
    String getCasino();
    List<StringKeyValuePair> getParameters();
}
