/*
 * Packages a LeaderboardUnsubscribeSummaryNotificationsError payload as the error reply to the
 * summary unsubscribe request. It is tagged with an enum-derived ID separate from the one used by
 * the success reply.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeSummaryNotificationsError;

/**
 * Error response for {@link LEADERBOARD_UnsubscribeSummaryNotificationsRequest}.
 */
public class LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse extends DataResponseMessage<LeaderboardUnsubscribeSummaryNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse.getId();

    public LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID together with the error payload; the no-argument constructor passes only the
     * ID.
     */
    public LEADERBOARD_UnsubscribeSummaryNotificationsErrorResponse(LeaderboardUnsubscribeSummaryNotificationsError responseData) {
        super(ID, responseData);
    }
}
