package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardHealthCheckInfo;

/**
 * Wraps a LeaderboardHealthCheckInfo payload in a response message tagged with the health-check
 * response ID from MessagesEnumLeaderboards. The no-argument constructor passes only that ID, so
 * no payload is supplied at creation.
 */
public class LEADERBOARD_HealthCheckResponse extends DataResponseMessage<LeaderboardHealthCheckInfo> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_HealthCheckResponse.getId();
	
	public LEADERBOARD_HealthCheckResponse() {
		super(ID);
	}
	
	public LEADERBOARD_HealthCheckResponse(LeaderboardHealthCheckInfo data) {
		super(ID, data);
	}
}
