/*
 * Request for the details of several leaderboards at once. It carries a list of leaderboard ids
 * plus the network, language and currency codes, top competitors count and field whitelist that
 * the single-leaderboard details request also has.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.List;
import java.util.Set;

public interface ILeaderboardGetPlayerLeaderboardDetailsListRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E>{

    /**
     * A List, unlike a Set, can hold the same id more than once.
     */
    List<Long> getLeaderboardIds();

    String getNetworkId();

    String getLanguageCode();

    String getCurrencyCode();

    Integer getTopCompetitorsCount();

    Set<String> getFieldsWhitelist();
}
