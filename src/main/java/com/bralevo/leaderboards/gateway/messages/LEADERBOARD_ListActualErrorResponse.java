package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualError;

/**
 * Wraps a LeaderboardListActualError payload in a response message tagged with its error ID from
 * MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent, so the
 * payload is not supplied when the message is created.
 */
public class LEADERBOARD_ListActualErrorResponse extends DataResponseMessage<LeaderboardListActualError> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualErrorResponse.getId();
	
	public LEADERBOARD_ListActualErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_ListActualErrorResponse(LeaderboardListActualError data) {
		super(ID, data);
	}
}
