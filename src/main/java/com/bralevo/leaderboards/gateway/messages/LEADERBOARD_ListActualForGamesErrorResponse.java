/*
 * Tags a LeaderboardListActualForGamesError payload with its own message ID from
 * MessagesEnumLeaderboards. There are two ways to build it: one passes only the ID to the parent,
 * and the other also passes the payload.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesError;

/**
 * Error reply for listing actual leaderboards for games; carries the error payload that matches
 * LEADERBOARD_ListActualForGamesRequest.getErrorResponse().
 */
public class LEADERBOARD_ListActualForGamesErrorResponse extends DataResponseMessage<LeaderboardListActualForGamesError> {
	
	/**
	 * Looked up from the enum once, when the class initializes; both constructors pass this same
	 * value to the parent.
	 */
	public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualForGamesErrorResponse.getId();
	
	public LEADERBOARD_ListActualForGamesErrorResponse() {
		super(ID);
	}

	public LEADERBOARD_ListActualForGamesErrorResponse(LeaderboardListActualForGamesError data) {
		super(ID, data);
	}
}
