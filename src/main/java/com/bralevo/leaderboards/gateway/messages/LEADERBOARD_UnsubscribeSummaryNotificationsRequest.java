/*
 * Holds a synchronous request to stop summary notifications. Unlike the details variant, it has no
 * leaderboard ID or other field, so the message ID set in the constructor is its only content.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardUnsubscribeSummaryNotificationsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeSummaryNotificationsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeSummaryNotificationsInfo;

/**
 * Request to un-subscribe from subscribed Summary notifications.
 */
public class LEADERBOARD_UnsubscribeSummaryNotificationsRequest extends SynchronousRequestMessage implements ILeaderboardUnsubscribeSummaryNotificationsRequest<LeaderboardUnsubscribeSummaryNotificationsInfo, LeaderboardUnsubscribeSummaryNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeSummaryNotificationsRequest.getId();

    /**
     * There are no fields to fill, so no setter calls are needed after construction.
     */
    public LEADERBOARD_UnsubscribeSummaryNotificationsRequest() {
        super(ID);
    }

    @Override
    public LeaderboardUnsubscribeSummaryNotificationsInfo getResponse() {
        // Returns a fresh, empty info object on each call. getErrorResponse does the same for the
        // error type, so no instance is shared between callers.
        return new LeaderboardUnsubscribeSummaryNotificationsInfo();
    }

    @Override
    public LeaderboardUnsubscribeSummaryNotificationsError getErrorResponse() {
        return new LeaderboardUnsubscribeSummaryNotificationsError();
    }
}
