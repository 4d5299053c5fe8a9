/*
 * Packages a LeaderboardUnsubscribeSummaryNotificationsInfo payload as the success reply to the
 * summary unsubscribe request, tagged with its own enum-derived ID.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeSummaryNotificationsInfo;

/**
 * Response to {@link LEADERBOARD_UnsubscribeSummaryNotificationsRequest}.
 */
public class LEADERBOARD_UnsubscribeSummaryNotificationsResponse extends DataResponseMessage<LeaderboardUnsubscribeSummaryNotificationsInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeSummaryNotificationsResponse.getId();

    public LEADERBOARD_UnsubscribeSummaryNotificationsResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the payload together; the no-argument constructor passes only the ID.
     */
    public LEADERBOARD_UnsubscribeSummaryNotificationsResponse(LeaderboardUnsubscribeSummaryNotificationsInfo responseData) {
        super(ID, responseData);
    }
}
