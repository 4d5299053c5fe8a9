/*
 * Variant of the single-leaderboard details request for calls without authentication; it keeps
 * every inherited details field and adds a brand name.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public interface ILeaderboardNoAuthGetPlayerLeaderboardDetailsRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo> extends ILeaderboardGetPlayerLeaderboardDetailsRequest<R,E>{
    String getBrandName();
}
