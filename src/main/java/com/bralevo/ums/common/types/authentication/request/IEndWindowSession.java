/*
 * Request that names the one window session id it ends.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IEndWindowSession extends IGalaxyRequest {
    String getWindowSessionId();
}
