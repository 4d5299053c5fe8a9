/*
 * Wraps a LeaderboardDetailsInfo payload in a data response message tagged with this class's ID;
 * the payload is either left out or passed in through the second constructor.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsInfo;

/**
 * Response for unauthorized leaderboard details request.
 */
public class LEADERBOARD_NOAUTH_DetailsResponse extends DataResponseMessage<LeaderboardDetailsInfo> {
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_NOAUTH_DetailsResponse.getId();

    public LEADERBOARD_NOAUTH_DetailsResponse() {
        super(ID);
    }

    public LEADERBOARD_NOAUTH_DetailsResponse(LeaderboardDetailsInfo detailsInfo) {
        super(ID, detailsInfo);
    }
}
