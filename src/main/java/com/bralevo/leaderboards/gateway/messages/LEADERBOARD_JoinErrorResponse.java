package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardJoinError;

/**
 * Wraps a LeaderboardJoinError payload in a response message tagged with the join-error ID from
 * MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent, so the
 * payload is not supplied when it is created.
 */
public class LEADERBOARD_JoinErrorResponse  extends DataResponseMessage<LeaderboardJoinError> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_JoinErrorResponse.getId();
	
	public LEADERBOARD_JoinErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_JoinErrorResponse(LeaderboardJoinError data) {
		super(ID, data);
	}
}
