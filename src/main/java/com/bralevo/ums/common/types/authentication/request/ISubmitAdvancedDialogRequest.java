/*
 * Advanced dialog submission identifying action, button and window session, with a nullable
 * message-displayed flag and a list of ActionFailureData entries.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.authentication.ActionFailureData;

import java.util.List;

public interface ISubmitAdvancedDialogRequest extends IGalaxyRequest {
    String getActionId();
    String getButtonId();
    List<ActionFailureData> getFailedHTCMDs();
    Boolean getMessageDisplayed();
    String getWindowSessionId();
}
