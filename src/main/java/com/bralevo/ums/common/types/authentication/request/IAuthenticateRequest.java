/*
 * Read-only authentication request carrying a primitive token-validity flag and an int real mode.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IAuthenticateRequest extends IGalaxyRequest {
    boolean getCheckTokenValidity();
    int getRealMode();
}
