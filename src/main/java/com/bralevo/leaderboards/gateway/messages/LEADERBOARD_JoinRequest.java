package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardPostPlayerLeaderboardJoinRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardJoinError;
import com.bralevo.leaderboards.common.types.response.LeaderboardJoinInfo;

/**
 * Synchronous request to join one leaderboard, identified by a single boxed leaderboard ID. The
 * setter returns the request for chaining, and getResponse and getErrorResponse give fresh blank
 * LeaderboardJoinInfo and LeaderboardJoinError objects as the expected reply types.
 */
public class LEADERBOARD_JoinRequest extends SynchronousRequestMessage  implements ILeaderboardPostPlayerLeaderboardJoinRequest<LeaderboardJoinInfo, LeaderboardJoinError>{
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_JoinRequest.getId();

	/**
	 * Null until setLeaderboardId is called, since it is a boxed Long with no default.
	 */
	private Long leaderboardId;
	
	public LEADERBOARD_JoinRequest() {
		super(ID);
	}

	@Override
	public Long getLeaderboardId() {
		return leaderboardId;
	}

	public LEADERBOARD_JoinRequest setLeaderboardId(Long leaderboardId) {
		this.leaderboardId = leaderboardId;
		return this;
	}

	@Override
	public LeaderboardJoinInfo getResponse() {
		// A new instance per call; nothing is stored on the request.
		return new LeaderboardJoinInfo();
	}

	@Override
	public LeaderboardJoinError getErrorResponse() {
		return new LeaderboardJoinError();
	}
}
