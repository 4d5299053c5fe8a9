/*
 * Tags a LeaderboardDetailsNotificationInfo payload with the notification ID from
 * MessagesEnumLeaderboards. Although it is a notification, it is built on the same
 * DataResponseMessage base as the response classes, with an ID-only constructor and one that also
 * takes the payload.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.notification.LeaderboardDetailsNotificationInfo;

/**
 * Leaderboard details notification.
 */
public class LEADERBOARD_DetailsNotification extends DataResponseMessage<LeaderboardDetailsNotificationInfo> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsNotification.getId();
	
	public LEADERBOARD_DetailsNotification() {
		super(ID);
	}
	
	public LEADERBOARD_DetailsNotification(LeaderboardDetailsNotificationInfo data) {
		super(ID, data);
	}
}
