/*
 * Request for currently active leaderboards in a single gaming context. It carries language and
 * currency codes, status and registration-status filters given as string lists, and a set of sort
 * options.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.domain.LeaderboardGamingContext;
import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;
import java.util.Set;

public interface ILeaderboardGetPlayerLeaderboardListActualRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E> {

    String getLanguageCode();

    String getCurrencyCode();

    /**
     * Takes one context, where the for-games request takes a set of them; this request also has no
     * field whitelist.
     */
    LeaderboardGamingContext getGamingContext();

    List<String> getFilterByStatus();

    List<String> getFilterByRegistrationStatus();

    Set<SortOption> getSortOptions();

}
