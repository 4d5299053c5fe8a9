/*
 * Carries a details-notification subscription error as a data response message under its own ID,
 * which comes from a different enum entry than the successful subscription response; the given
 * error object is passed to the superclass unchanged.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsError;

/**
 * Response for leaderboards details notifications errors.
 */
public class LEADERBOARD_SubscribeDetailsNotificationsErrorResponse extends DataResponseMessage<LeaderboardSubscribeDetailsNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeDetailsNotificationsErrorResponse.getId();

    public LEADERBOARD_SubscribeDetailsNotificationsErrorResponse() {
        super(ID);
    }

    public LEADERBOARD_SubscribeDetailsNotificationsErrorResponse(LeaderboardSubscribeDetailsNotificationsError errorResponse) {
        super(ID, errorResponse);
    }
}
