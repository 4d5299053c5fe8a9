package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardHealthCheckError;

/**
 * Wraps a LeaderboardHealthCheckError payload in a response message tagged with the health-check
 * error ID from MessagesEnumLeaderboards. The no-argument constructor passes only the ID to the
 * parent, so no payload is supplied at creation.
 */
public class LEADERBOARD_HealthCheckErrorResponse extends DataResponseMessage<LeaderboardHealthCheckError> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_HealthCheckErrorResponse.getId();
	
	public LEADERBOARD_HealthCheckErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_HealthCheckErrorResponse(LeaderboardHealthCheckError data) {
		super(ID, data);
	}
}
