/*
 * Packages a LeaderboardSummaryNotificationInfo payload in a message tagged with the
 * summary-notification ID from the leaderboards enum. It reuses the data-response base class even
 * though it is a notification rather than a reply to a request.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.notification.LeaderboardSummaryNotificationInfo;

/**
 * Summary notification sent to subscribed player.
 */
public class LEADERBOARD_SummaryNotification extends DataResponseMessage<LeaderboardSummaryNotificationInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_SummaryNotification.getId();

    public LEADERBOARD_SummaryNotification() {
        super(ID);
    }

    public LEADERBOARD_SummaryNotification(LeaderboardSummaryNotificationInfo responseData) {
        super(ID, responseData);
    }
}
