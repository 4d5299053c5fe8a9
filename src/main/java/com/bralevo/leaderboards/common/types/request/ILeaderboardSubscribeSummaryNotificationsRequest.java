/*
 * Request to subscribe to summary notifications for one gaming context, with client type and
 * platform, language and currency codes, and sort options.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.Set;

public interface ILeaderboardSubscribeSummaryNotificationsRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R, E> {

    LeaderboardGamingContext getGamingContext();

    String getClientType();

    String getClientPlatform();

    String getLanguageCode();

    String getCurrencyCode();


    Set<SortOption> getSortOptions();

    /**
     * The notification and response whitelists are separate sets, so each can name different
     * fields.
     */
    Set<String> getNotificationFieldsWhitelist();

    Set<String> getResponseFieldsWhitelist();
}
