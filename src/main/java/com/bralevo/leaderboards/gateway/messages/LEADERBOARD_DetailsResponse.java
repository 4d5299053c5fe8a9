package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsInfo;

/**
 * Wraps a LeaderboardDetailsInfo payload in a response message tagged with the details-response ID
 * from MessagesEnumLeaderboards. The no-argument constructor passes only the ID, so no payload is
 * supplied at creation.
 */
public class LEADERBOARD_DetailsResponse extends DataResponseMessage<LeaderboardDetailsInfo> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsResponse.getId();
	
	public LEADERBOARD_DetailsResponse() {
		super(ID);
	}

	public LEADERBOARD_DetailsResponse(LeaderboardDetailsInfo data) {
		super(ID, data);
	}
}
