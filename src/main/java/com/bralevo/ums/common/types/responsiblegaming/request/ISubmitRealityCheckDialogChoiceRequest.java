package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request to submit reality check dialog to send player's choice
 */
public interface ISubmitRealityCheckDialogChoiceRequest extends IGalaxyRequest {

    String getAction();

    /**
     * Identifies which dialog instance the chosen action answers.
     */
    String getActionId();

}
