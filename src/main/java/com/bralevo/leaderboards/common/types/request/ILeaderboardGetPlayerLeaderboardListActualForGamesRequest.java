/*
 * Request for currently active leaderboards across several gaming contexts at once. It combines
 * language and currency codes, status and registration-status filters given as string lists, sort
 * options and a field whitelist.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;
import java.util.Set;

public interface ILeaderboardGetPlayerLeaderboardListActualForGamesRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E> {

    /**
     * A Set holds each gaming context at most once, where "once" is judged by
     * LeaderboardGamingContext equality.
     */
    Set<LeaderboardGamingContext> getGamingContexts();

    String getLanguageCode();

    String getCurrencyCode();

    List<String> getFilterByStatus();

    List<String> getFilterByRegistrationStatus();

    Set<SortOption> getSortOptions();

    Set<String> getFieldsWhitelist();

}
