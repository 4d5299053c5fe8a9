package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardLeaveError;

/**
 * Wraps a LeaderboardLeaveError payload in a response message tagged with the leave-error ID from
 * MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent, so the
 * payload is not supplied when it is created.
 */
public class LEADERBOARD_LeaveErrorResponse extends DataResponseMessage<LeaderboardLeaveError> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_LeaveErrorResponse.getId();
	
	public LEADERBOARD_LeaveErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_LeaveErrorResponse(LeaderboardLeaveError data) {
		super(ID, data);
	}
}
