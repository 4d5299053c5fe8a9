/*
 * Wraps a list-for-games info payload in a data response message tagged with this class's ID,
 * either with no payload through the no-argument constructor or holding the payload passed in.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesInfo;

/**
 * Response for actual leaderboards list.
 */
public class LEADERBOARD_ListActualForGamesResponse extends DataResponseMessage<LeaderboardListActualForGamesInfo> {

    /**
     * Read from the message enum when the class loads and passed to the superclass by both
     * constructors.
     */
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualForGamesResponse.getId();

    public LEADERBOARD_ListActualForGamesResponse() {
        super(ID);
    }

    /**
     * Wraps the list-for-games info payload under this response's ID.
     */
    public LEADERBOARD_ListActualForGamesResponse(LeaderboardListActualForGamesInfo actualGamesResponse) {
        super(ID, actualGamesResponse);
    }

}
