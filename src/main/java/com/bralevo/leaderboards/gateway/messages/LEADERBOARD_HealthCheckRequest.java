package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.SynchronousRequestMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.request.ILeaderboardGetHealthCheckRequest;
import com.bralevo.leaderboards.common.types.response.LeaderboardHealthCheckError;
import com.bralevo.leaderboards.common.types.response.LeaderboardHealthCheckInfo;

/**
 * Synchronous health-check request with no fields of its own; the only data it carries is its
 * message ID. It exists to name the expected success and error payload types, which getResponse
 * and getErrorResponse return as fresh blank objects.
 */
public class LEADERBOARD_HealthCheckRequest extends SynchronousRequestMessage  implements ILeaderboardGetHealthCheckRequest<LeaderboardHealthCheckInfo, LeaderboardHealthCheckError>{
	private static final long serialVersionUID = 1L;
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_HealthCheckRequest.getId();

	public LEADERBOARD_HealthCheckRequest() {
		super(ID);
	}

	@Override
	public LeaderboardHealthCheckInfo getResponse() {
		// A new LeaderboardHealthCheckInfo is built on each call, so callers never share one
		// instance.
		return new LeaderboardHealthCheckInfo();
	}

	@Override
	public LeaderboardHealthCheckError getErrorResponse() {
		return new LeaderboardHealthCheckError();
	}
}
