/*
 * Request to stop summary notifications; it names no leaderboard and adds nothing to the inherited
 * correlation id and typed responses.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface ILeaderboardUnsubscribeSummaryNotificationsRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R, E> {
}
