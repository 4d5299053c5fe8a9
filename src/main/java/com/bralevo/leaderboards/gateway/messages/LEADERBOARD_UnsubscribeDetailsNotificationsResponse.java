/*
 * Packages a LeaderboardUnsubscribeDetailsNotificationsInfo payload as the success reply to the
 * details unsubscribe request, tagged with its own enum-derived ID.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeDetailsNotificationsInfo;

/**
 * Response to {@link LEADERBOARD_UnsubscribeDetailsNotificationsRequest}.
 */
public class LEADERBOARD_UnsubscribeDetailsNotificationsResponse extends DataResponseMessage<LeaderboardUnsubscribeDetailsNotificationsInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeDetailsNotificationsResponse.getId();

    public LEADERBOARD_UnsubscribeDetailsNotificationsResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the payload together; the no-argument constructor passes only the ID.
     */
    public LEADERBOARD_UnsubscribeDetailsNotificationsResponse(LeaderboardUnsubscribeDetailsNotificationsInfo responseData) {
        super(ID, responseData);
    }
}
