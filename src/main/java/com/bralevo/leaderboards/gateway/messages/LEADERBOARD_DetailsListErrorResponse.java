/*
 * Wraps a LeaderboardDetailsListError payload in a response message tagged with the list-error ID
 * from MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent, so
 * no payload is supplied when the message is created.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsListError;

public class LEADERBOARD_DetailsListErrorResponse extends DataResponseMessage<LeaderboardDetailsListError> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsListErrorResponse.getId();
	
	public LEADERBOARD_DetailsListErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_DetailsListErrorResponse(LeaderboardDetailsListError data) {
		super(ID, data);
	}
}
