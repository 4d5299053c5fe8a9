/*
 * Request to stop detail notifications for one leaderboard, identified by a boxed Long id, on top
 * of the inherited correlation id and responses.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface ILeaderboardUnsubscribeDetailsNotificationsRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E>{

    Long getLeaderboardId();
}
