/*
 * Wraps a details-notification subscription info payload in a data response message tagged with
 * this class's ID from the message enum. The payload is either left out or passed in through the
 * second constructor.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardSubscribeDetailsNotificationsInfo;

/**
 * Response for leaderboard details notifications.
 */
public class LEADERBOARD_SubscribeDetailsNotificationsResponse extends DataResponseMessage<LeaderboardSubscribeDetailsNotificationsInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SubscribeDetailsNotificationsResponse.getId();

    public LEADERBOARD_SubscribeDetailsNotificationsResponse() {
        super(ID);
    }

    public LEADERBOARD_SubscribeDetailsNotificationsResponse(LeaderboardSubscribeDetailsNotificationsInfo detailsResponse) {
        super(ID, detailsResponse);
    }
}
