/*
 * Wraps a LeaderboardDetailsError payload in a data response message tagged with this class's ID
 * from the message enum; the no-argument constructor supplies only the ID, and the other also
 * passes the given error.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsError;

/**
 * Error response for unauthorized leaderboard details request.
 */
public class LEADERBOARD_NOAUTH_DetailsErrorResponse extends DataResponseMessage<LeaderboardDetailsError> {
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_NOAUTH_DetailsErrorResponse.getId();

    public LEADERBOARD_NOAUTH_DetailsErrorResponse() {
        super(ID);
    }

    public LEADERBOARD_NOAUTH_DetailsErrorResponse(LeaderboardDetailsError detailsError) {
        super(ID, detailsError);
    }

}
