package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardLeaveInfo;

/**
 * Wraps a LeaderboardLeaveInfo payload in a response message tagged with the leave-response ID
 * from MessagesEnumLeaderboards. The no-argument constructor passes only that ID, so no payload is
 * supplied when the message is created.
 */
public class LEADERBOARD_LeaveResponse extends DataResponseMessage<LeaderboardLeaveInfo> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_LeaveResponse.getId();
	
	public LEADERBOARD_LeaveResponse() {
		super(ID);
	}
	
	public LEADERBOARD_LeaveResponse(LeaderboardLeaveInfo data) {
		super(ID, data);
	}
}
