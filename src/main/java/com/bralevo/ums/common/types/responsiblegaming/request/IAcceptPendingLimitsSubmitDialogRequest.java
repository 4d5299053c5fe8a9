/*
 * Galaxy request that adds only an action string for the pending-limits submit dialog.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request
 */
public interface IAcceptPendingLimitsSubmitDialogRequest extends IGalaxyRequest {
    String getAction();
}
