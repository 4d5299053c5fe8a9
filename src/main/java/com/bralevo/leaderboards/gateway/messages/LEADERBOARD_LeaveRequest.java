package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardPostPlayerLeaderboardLeaveRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardLeaveError;
import com.bralevo.leaderboards.common.types.response.LeaderboardLeaveInfo;

/**
 * Synchronous request to leave one leaderboard, identified by a single boxed leaderboard ID. The
 * setter returns the request for chaining, and getResponse and getErrorResponse give fresh blank
 * LeaderboardLeaveInfo and LeaderboardLeaveError objects as the expected reply types.
 */
public class LEADERBOARD_LeaveRequest extends SynchronousRequestMessage  implements ILeaderboardPostPlayerLeaderboardLeaveRequest<LeaderboardLeaveInfo, LeaderboardLeaveError>{
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_LeaveRequest.getId();

	/**
	 * Null until setLeaderboardId is called, since it is a boxed Long with no default.
	 */
	private Long leaderboardId;
	
	public LEADERBOARD_LeaveRequest() {
		super(ID);
	}

	@Override
	public Long getLeaderboardId() {
		return leaderboardId;
	}

	public LEADERBOARD_LeaveRequest setLeaderboardId(Long leaderboardId) {
		this.leaderboardId = leaderboardId;
		return this;
	}

	@Override
	public LeaderboardLeaveInfo getResponse() {
		// A new instance per call; nothing is stored on the request.
		return new LeaderboardLeaveInfo();
	}

	@Override
	public LeaderboardLeaveError getErrorResponse() {
		return new LeaderboardLeaveError();
	}
}
