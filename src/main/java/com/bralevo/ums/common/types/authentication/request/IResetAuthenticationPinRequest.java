/*
 * PIN reset request listing by name the channels to notify.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

public interface IResetAuthenticationPinRequest extends IGalaxyRequest {
    List<String> getNotifyChannels();
}
