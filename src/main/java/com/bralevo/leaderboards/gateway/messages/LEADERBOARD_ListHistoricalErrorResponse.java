/*
 * Carries a historical-list error payload as a data response message under its own ID. That ID is
 * taken from a different enum entry than the one used by the successful historical response, and
 * the error object passed in is handed to the superclass along with the ID.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListHistoricalError;

/**
 * Response for historical leaderboards list error.
 */
public class LEADERBOARD_ListHistoricalErrorResponse  extends DataResponseMessage<LeaderboardListHistoricalError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListHistoricalErrorResponse.getId();

    public LEADERBOARD_ListHistoricalErrorResponse() {
        super(ID);
    }

    public LEADERBOARD_ListHistoricalErrorResponse(LeaderboardListHistoricalError historicalErrorResponse) {
        super(ID, historicalErrorResponse);
    }
}
