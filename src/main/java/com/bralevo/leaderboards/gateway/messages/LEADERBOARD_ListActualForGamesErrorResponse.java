package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsListError;

/**
 * Carries a LeaderboardDetailsListError even though it has its own message ID, so it shares its
 * payload type with the details list error.
 */
public class LEADERBOARD_ListActualForGamesErrorResponse extends DataResponseMessage<LeaderboardDetailsListError> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualForGamesErrorResponse.getId();
	
	public LEADERBOARD_ListActualForGamesErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_ListActualForGamesErrorResponse(LeaderboardDetailsListError data) {
		super(ID, data);
	}
}
