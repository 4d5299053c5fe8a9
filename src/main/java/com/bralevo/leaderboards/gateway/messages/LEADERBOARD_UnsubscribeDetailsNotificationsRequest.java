/*
 * Holds a synchronous request to stop details notifications for one leaderboard, identified by
 * leaderboardId. It also names the success and error payload types through getResponse and
 * getErrorResponse.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardUnsubscribeDetailsNotificationsRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeDetailsNotificationsError;
import com.bralevo.leaderboards.common.types.response.LeaderboardUnsubscribeDetailsNotificationsInfo;

/**
 * Request to un-subscribe from subscribed Details notifications.
 */
public class LEADERBOARD_UnsubscribeDetailsNotificationsRequest extends SynchronousRequestMessage implements ILeaderboardUnsubscribeDetailsNotificationsRequest<LeaderboardUnsubscribeDetailsNotificationsInfo, LeaderboardUnsubscribeDetailsNotificationsError> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_UnsubscribeDetailsNotificationsRequest.getId();

    /**
     * This is a boxed Long, so it stays null until setLeaderboardId is called; nothing here
     * rejects a null or unknown ID.
     */
    private Long leaderboardId;


    public LEADERBOARD_UnsubscribeDetailsNotificationsRequest() {
        super(ID);
    }

    @Override
    public Long getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * Returns this, so creating the request and setting its ID can be chained in one expression.
     */
    public LEADERBOARD_UnsubscribeDetailsNotificationsRequest setLeaderboardId(Long leaderboardId) {
        this.leaderboardId = leaderboardId;
        return this;
    }

    @Override
    public LeaderboardUnsubscribeDetailsNotificationsInfo getResponse() {
        // Each call creates a new, empty info object; getErrorResponse below does the same for its
        // error type.
        return new LeaderboardUnsubscribeDetailsNotificationsInfo();
    }

    @Override
    public LeaderboardUnsubscribeDetailsNotificationsError getErrorResponse() {
        return new LeaderboardUnsubscribeDetailsNotificationsError();
    }
}
