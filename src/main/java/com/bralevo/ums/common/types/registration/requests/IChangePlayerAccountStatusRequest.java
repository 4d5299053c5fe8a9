package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The action is required, while both reason objects are optional and may be null.
 */
public interface IChangePlayerAccountStatusRequest extends IGalaxyRequest {

    /**
     * Required. One of possible account status actions:
     * exclude, release, close, deactivate,activate,disableWithdraw,enableWithdraw,renewSelfSuspension,forceTender
     *
     * @returns {String}
     */
    String getAction();

    /**
     * Optional. Data for basic reason
     *
     * @returns {Object}
     */
    BasicReasonData getBasicReason();

    /**
     * Optional. Data for account action
     *
     * @returns {Object}
     */
    CorrespondenceReasonData getCorrespondenceReason();
}
