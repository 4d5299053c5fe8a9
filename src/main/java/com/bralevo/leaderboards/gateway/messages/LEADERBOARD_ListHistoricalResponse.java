/*
 * Wraps a historical leaderboard list payload in a data response message tagged with this class's
 * ID, either with no payload or holding the info passed to the second constructor.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListHistoricalInfo;

/**
 * Response for historical leaderboards list.
 */
public class LEADERBOARD_ListHistoricalResponse extends DataResponseMessage<LeaderboardListHistoricalInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListHistoricalResponse.getId();

    public LEADERBOARD_ListHistoricalResponse() {
        super(ID);
    }

    public LEADERBOARD_ListHistoricalResponse(LeaderboardListHistoricalInfo historicalResponse) {
        super(ID, historicalResponse);
    }
}
