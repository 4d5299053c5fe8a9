/*
 * Wraps a LeaderboardDetailsListInfo payload in a response message tagged with the list-response
 * ID from MessagesEnumLeaderboards. The no-argument constructor passes only that ID to the parent,
 * so no payload is supplied at creation.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsListInfo;

public class LEADERBOARD_DetailsListResponse extends DataResponseMessage<LeaderboardDetailsListInfo> {
	
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_DetailsListResponse.getId();
	
	public LEADERBOARD_DetailsListResponse() {
		super(ID);
	}

	public LEADERBOARD_DetailsListResponse(LeaderboardDetailsListInfo data) {
		super(ID, data);
	}
}
