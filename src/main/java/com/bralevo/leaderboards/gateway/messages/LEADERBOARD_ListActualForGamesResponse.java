package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardDetailsError;

/**
 * Response for actual leaderboards list.
 */
public class LEADERBOARD_ListActualForGamesResponse extends DataResponseMessage<LeaderboardDetailsError> {

    /**
     * This class has no serialVersionUID, unlike most of its neighbours, so the serialized form
     * uses a computed one.
     */
    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualForGamesResponse.getId();

    public LEADERBOARD_ListActualForGamesResponse() {
        super(ID);
    }

    /**
     * The payload type is LeaderboardDetailsError, not a list-for-games info type.
     */
    public LEADERBOARD_ListActualForGamesResponse(LeaderboardDetailsError actualGamesResponse) {
        super(ID, actualGamesResponse);
    }

}
