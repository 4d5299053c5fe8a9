/*
 * Waiting-messages request, restricted to the message types it lists by string.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IGetWaitingMessages extends IGalaxyRequest {
    public List<String> getMessageTypes();
}
