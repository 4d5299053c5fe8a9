/*
 * Request to leave one leaderboard, identified by a boxed Long id, on top of the inherited
 * correlation id and typed responses.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface ILeaderboardPostPlayerLeaderboardLeaveRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E> {

    Long getLeaderboardId();
}
