/*
 * Packages a LeaderboardUnsubscribeDetailsNotificationsError payload as the error reply to the
 * details unsubscribe request. It is tagged with its own enum-derived ID, which is distinct from
 * the one used by the success reply.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeDetailsNotificationsError;

/**
 * Error response for {@link LEADERBOARD_UnsubscribeDetailsNotificationsRequest}.
 */
public class LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse extends DataResponseMessage<LeaderboardUnsubscribeDetailsNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse.getId();

    public LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID together with the error payload; the no-argument constructor passes only the
     * ID.
     */
    public LEADERBOARD_UnsubscribeDetailsNotificationsErrorResponse(LeaderboardUnsubscribeDetailsNotificationsError responseData) {
        super(ID, responseData);
    }
}
