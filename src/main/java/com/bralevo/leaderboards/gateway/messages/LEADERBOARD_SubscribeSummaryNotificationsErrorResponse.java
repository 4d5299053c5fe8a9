/*
 * Packages a LeaderboardSubscribeSummaryNotificationsError payload as an error reply to the
 * summary subscribe request. The reply carries its own enum-derived ID, so it can be told apart
 * from the success reply to the same request.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeSummaryNotificationsError;

/**
 * Error response for {@link LEADERBOARD_SubscribeSummaryNotificationsRequest}.
 */
public class LEADERBOARD_SubscribeSummaryNotificationsErrorResponse extends DataResponseMessage<LeaderboardSubscribeSummaryNotificationsError> {
    private static final long serialVersionUID = 1L;

    /**
     * Read once from the leaderboards message enum when the class loads; both constructors pass
     * this value to the parent.
     */
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeSummaryNotificationsErrorResponse.getId();

    public LEADERBOARD_SubscribeSummaryNotificationsErrorResponse() {
        super(ID);
    }

    public LEADERBOARD_SubscribeSummaryNotificationsErrorResponse(LeaderboardSubscribeSummaryNotificationsError responseData) {
        super(ID, responseData);
    }
}
