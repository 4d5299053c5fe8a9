/*
 * Request for historical leaderboards, paged by a start offset and a count. It is filtered by an
 * end time passed as a String, ordered by sort options, and carries language and currency codes.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.domain.SortOption;
import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.Set;

public interface ILeaderboardGetPlayerLeaderboardListHistoricalRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E> {

    String getLanguageCode();

    String getCurrencyCode();

    String getFilterByEndTime();

    Set<SortOption> getSortOptions();

    /**
     * The start offset and count are boxed Integers, so an implementation may return null for
     * either one.
     */
    Integer getStartFrom();

    Integer getCount();
}
