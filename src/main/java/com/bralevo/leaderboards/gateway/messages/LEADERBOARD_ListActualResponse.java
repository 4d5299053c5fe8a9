/*
 * Wraps a list-actual info payload in a data response message tagged with this class's ID; the
 * no-argument constructor passes only the ID to the superclass, and the other passes the given
 * info along with it.
 */
package com.bralevo.leaderboards.gateway.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualInfo;

/**
 * Response for actual leaderboards list.
 *
 */
public class LEADERBOARD_ListActualResponse extends DataResponseMessage<LeaderboardListActualInfo> {
    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnumLeaderboards.LEADERBOARD_ListActualResponse.getId();

    public LEADERBOARD_ListActualResponse() {
        super(ID);
    }

    public LEADERBOARD_ListActualResponse(LeaderboardListActualInfo actualInfo) {
        super(ID, actualInfo);
    }

}
