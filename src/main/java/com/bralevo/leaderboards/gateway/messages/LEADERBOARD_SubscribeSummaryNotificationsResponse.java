/*
 * Packages a LeaderboardSubscribeSummaryNotificationsInfo payload as the success reply to the
 * summary subscribe request, tagged with its own enum-derived ID.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeSummaryNotificationsInfo;

/**
 * Response to {@link LEADERBOARD_SubscribeSummaryNotificationsRequest}.
 */
public class LEADERBOARD_SubscribeSummaryNotificationsResponse extends DataResponseMessage<LeaderboardSubscribeSummaryNotificationsInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeSummaryNotificationsResponse.getId();

    public LEADERBOARD_SubscribeSummaryNotificationsResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the payload together. The no-argument constructor above passes only the
     * ID.
     */
    public LEADERBOARD_SubscribeSummaryNotificationsResponse(LeaderboardSubscribeSummaryNotificationsInfo responseData) {
        super(ID, responseData);
    }
}
