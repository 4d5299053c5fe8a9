/*
 * Logout request carrying an all-sessions flag, a behaviour and a reason.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ILogoutRequest extends IGalaxyRequest {
    Boolean getAllSessions();
    String getBehaviour();
    String getLogoutReason();
    /**
     * Behaviour stays writable after construction, unlike every other getter-only member in these
     * requests.
     */
    void setBehaviour(String behaviour);
}
