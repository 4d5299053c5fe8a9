package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * API request class for "getSelfExclusion" operation of Responsible Gaming API
 */
public interface IGetSelfExclusionRequest extends ICorrelationIdRequest
{

}
