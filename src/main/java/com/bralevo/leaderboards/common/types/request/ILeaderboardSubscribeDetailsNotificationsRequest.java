/*
 * Request to subscribe to detail notifications for one leaderboard. It carries network, language
 * and currency codes, a top competitors count and a whitelist of notification field names.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsInfo;

import java.util.Set;

/**
 * R and E are bound to the detail-subscription info and error types rather than the general bases,
 * so only those types, or their subclasses, can be its responses.
 */
public interface ILeaderboardSubscribeDetailsNotificationsRequest<R extends LeaderboardSubscribeDetailsNotificationsInfo,
        E extends LeaderboardSubscribeDetailsNotificationsError>
                                                            extends IBaseCorrelationIdRequest<R,E>{

    Long getLeaderboardId();

    String getNetworkId();

    String getLanguageCode();

    String getCurrencyCode();

    Integer getTopCompetitorsCount();

    Set<String> getNotificationFieldsWhitelist();
    
}
