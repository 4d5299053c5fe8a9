/*
 * Galaxy request that updates two payment user settings: a Boolean to disable WdRequest
 * cancellation and a last beneficial owner confirmation date string.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ISetPaymentsUserInfoRequest extends IGalaxyRequest
{   
	Boolean getDisableWdRequestCancellation();
    String getLastBeneficialOwnerConfirmDate();
}
