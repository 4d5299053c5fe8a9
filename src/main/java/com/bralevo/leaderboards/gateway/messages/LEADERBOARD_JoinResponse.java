package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardJoinInfo;

/**
 * Wraps a LeaderboardJoinInfo payload in a response message tagged with the join-response ID from
 * MessagesEnumLeaderboards. The no-argument constructor passes only that ID, so no payload is
 * supplied when the message is created.
 */
public class LEADERBOARD_JoinResponse extends DataResponseMessage<LeaderboardJoinInfo> {
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_JoinResponse.getId();
	
	public LEADERBOARD_JoinResponse() {
		super(ID);
	}
	
	public LEADERBOARD_JoinResponse(LeaderboardJoinInfo data) {
		super(ID, data);
	}
}
