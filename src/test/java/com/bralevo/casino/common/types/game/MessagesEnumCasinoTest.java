package com.bralevo.casino.common.types.game;

import static org.junit.Assert.assertNull;

import com.bralevo.leaderboards.common.types.MessagesEnumLeaderboards;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The resolver keeps one class per wire id, so the casino ids may neither repeat nor meet an id
 * of the other message enums.
 */
public class MessagesEnumCasinoTest {

    @Test
    public void casinoIdsAreUniqueAndClearOfTheOtherEnums() {
        Map<Integer, String> seen = new HashMap<>();
        for (com.bralevo.gateway.api.messages.MessagesEnum m : com.bralevo.gateway.api.messages.MessagesEnum.values()) {
            seen.put(m.getId(), m.toString());
        }
        for (com.bralevo.system.common.types.messages.MessagesEnum m : com.bralevo.system.common.types.messages.MessagesEnum.values()) {
            seen.put(m.getId(), m.toString());
        }
        for (MessagesEnumLeaderboards m : MessagesEnumLeaderboards.values()) {
            seen.put(m.getId(), m.toString());
        }
        for (MessagesEnumCasino m : MessagesEnumCasino.values()) {
            assertNull(m + " reuses an id", seen.put(m.getId(), m.toString()));
        }
    }
}
