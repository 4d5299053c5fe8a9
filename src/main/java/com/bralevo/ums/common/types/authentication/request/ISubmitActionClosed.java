/*
 * Action-closed notice carrying an action id and its window session id.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ISubmitActionClosed extends IGalaxyRequest {
    String getActionId();
    String getWindowSessionId();
}
