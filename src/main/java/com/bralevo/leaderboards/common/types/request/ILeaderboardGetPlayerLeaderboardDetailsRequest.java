/*
 * Request for the details of one leaderboard, identified by a boxed Long id. It also carries
 * network, language and currency codes, a top competitors count and a set of whitelisted field
 * names.
 */
package com.bralevo.leaderboards.common.types.request;

import com.bralevo.leaderboards.common.types.response.ResponseErrorInfo;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

import java.util.Set;

public interface ILeaderboardGetPlayerLeaderboardDetailsRequest<R extends AbstractCorrelationIdInfo, E extends ResponseErrorInfo>
        extends IBaseCorrelationIdRequest<R,E>{
    /**
     * The id and count are boxed types, so an implementation may return null for them.
     */
    Long getLeaderboardId();

    String getNetworkId();

    String getLanguageCode();

    String getCurrencyCode();

    Integer getTopCompetitorsCount();

    Set<String> getFieldsWhitelist();


}
