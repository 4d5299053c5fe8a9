/*
 * Builds reply lines as the leaderboard gateway writes them, an ID plus a data object. It parses
 * them with the shared Gson from GsonTypesResolver into each response class and checks that the
 * data is that reply's own info or error type.
 */
package com.bralevo.leaderboards.gateway.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralevo.gateway.protocols.json.GsonTypesResolver;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesError;
import com.bralevo.leaderboards.common.types.response.LeaderboardListActualForGamesInfo;

import org.junit.Test;

/** The leaderboard gateway's replies as the client reads them off the line. */
public class LeaderboardMessagesTest {

    @Test
    public void theListActualForGamesReplyCarriesItsInfo() {
        String line = "{\"ID\":" + LEADERBOARD_ListActualForGamesResponse.ID
                + ",\"data\":{\"leaderboards\":[{\"totalCount\":2}],\"correlationId\":\"c1\"}}";

        // The data is taken as Object and tested with instanceof, so a wrong type fails the
        // assertion with the data printed rather than with a cast exception.
        Object data = GsonTypesResolver.getGson().fromJson(line, LEADERBOARD_ListActualForGamesResponse.class).getData();

        assertTrue(String.valueOf(data), data instanceof LeaderboardListActualForGamesInfo);
        assertEquals(2, ((LeaderboardListActualForGamesInfo) data).getLeaderboards().get(0).getTotalCount());
    }

    @Test
    public void theListActualForGamesErrorReplyCarriesItsError() {
        String line = "{\"ID\":" + LEADERBOARD_ListActualForGamesErrorResponse.ID
                + ",\"data\":{\"errorCode\":7,\"errorMessage\":\"no games\"}}";

        // The error reply is parsed the same way as the success reply, with errorCode and
        // errorMessage in place of the leaderboards list.
        Object data = GsonTypesResolver.getGson().fromJson(line, LEADERBOARD_ListActualForGamesErrorResponse.class).getData();

        assertTrue(String.valueOf(data), data instanceof LeaderboardListActualForGamesError);
        assertEquals(Integer.valueOf(7), ((LeaderboardListActualForGamesError) data).getErrorCode());
    }
}
