/*
 * Health-check request that adds nothing to the correlation id and the typed success and error
 * responses it inherits.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface ILeaderboardGetHealthCheckRequest<R extends AbstractCorrelationIdInfo,E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E>{
}
