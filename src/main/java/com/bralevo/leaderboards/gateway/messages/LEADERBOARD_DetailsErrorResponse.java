/*
 * Wraps a LeaderboardDetailsError payload in a response message tagged with the details-error ID
 * from MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent, so
 * no payload is supplied when the message is created.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsError;

public class LEADERBOARD_DetailsErrorResponse extends DataResponseMessage<LeaderboardDetailsError> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsErrorResponse.getId();
	
	public LEADERBOARD_DetailsErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_DetailsErrorResponse(LeaderboardDetailsError data) {
		super(ID, data);
	}
}
